/*
 * Describes one assistant action as a name plus an ActionEntity payload, which carries speech
 * links, message and template text, a time, a gender and a list of employees, each held in an
 * ActionEmployeeEntity. Both nested classes are inner, not static, so creating one requires an
 * enclosing AssistantAnswerActionEntities instance. Every field is a plain value with a getter and
 * setter, and only data is given a default.
 */
package vn.com.cyretro.amisworld.viewcontroller.assistant;

import java.util.ArrayList;

import vn.com.cyretro.amisworld.entity.MessageEntity;

public class AssistantAnswerActionEntities {

    /**
     * field : data
     */
    private ActionEntity data;
    private String name;

    /**
     * Starts with an empty ActionEntity, so getData returns non-null unless setData is later
     * called with null.
     */
    public AssistantAnswerActionEntities() {
        data = new ActionEntity();
    }

    public ActionEntity getData() {
        return data;
    }

    public String getName() {
        return name;
    }

    /**
     * Replaces the whole payload; fields of the previous ActionEntity are not merged into the new
     * one.
     */
    public void setData(ActionEntity data) {
        this.data = data;
    }

    public void setName(String name) {
        this.name = name;
    }


    /**
     * Payload of an action; all its fields start null, including both lists, so readers must check
     * before iterating.
     */
    public class ActionEntity {
        private ArrayList<String> speak_link;
        private String name;
        private String time;
        private MessageEntity template;
        /**
         * Employee records carried with this action; null until setListEmployee is called.
         */
        private ArrayList<ActionEmployeeEntity> listEmployee;
        private String message;
        private String message_template;


        /**
         * The accessors for template_number sit above its declaration, which Java allows for
         * fields.
         */
        public String getTemplate_number() {
            return template_number;
        }

        public void setTemplate_number(String template_number) {
            this.template_number = template_number;
        }

        /**
         * Declared between accessors but an ordinary field like the rest; it is held as a String,
         * not a number.
         */
        private String template_number;
        /**
         * Gender is a free String here, unlike the int gender codes used by AssistantController.
         */
        private String gender;

        public String getGender() {
            return gender;
        }

        /**
         * Returns the stored list itself, so changes made through the returned reference show up
         * in this entity.
         */
        public ArrayList<ActionEmployeeEntity> getListEmployee() {
            return listEmployee;
        }

        public String getMessage() {
            return message;
        }

        public String getMessage_template() {
            return message_template;
        }

        public String getName() {
            return name;
        }

        public ArrayList<String> getSpeak_link() {
            return speak_link;
        }

        public MessageEntity getTemplate() {
            return template;
        }

        public String getTime() {
            return time;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setListEmployee(ArrayList<ActionEmployeeEntity> listEmployee) {
            this.listEmployee = listEmployee;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setMessage_template(String message_template) {
            this.message_template = message_template;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSpeak_link(ArrayList<String> speak_link) {
            this.speak_link = speak_link;
        }

        public void setTemplate(MessageEntity template) {
            this.template = template;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }

    /**
     * Class có các hàm get và set field dùng cho list Employee
     */
    public class ActionEmployeeEntity {
        /**
         * Employee fields keep capitalised names, and every value, including Age and EmployeeID,
         * is a String that starts null until its setter runs.
         */
        private String DepartmentName;
        private String EmployeeID;
        private String FullName;
        private String JobPositionName;
        private String Age;
        private String Gender;
        private String OrganizationUnitName;
        private String PhoneNumber;
        private String FirstName;
        private String LastName;
        private String MiddleName;


        public String getDepartmentName() {

            return DepartmentName;
        }

        public String getEmployeeID() {
            return EmployeeID;
        }

        public String getFirstName() {
            return FirstName;
        }

        public String getFullName() {
            return FullName;
        }

        public String getGender() {
            return Gender;
        }

        public String getJobPositionName() {
            return JobPositionName;
        }

        public String getLastName() {
            return LastName;
        }

        public String getMiddleName() {
            return MiddleName;
        }

        public String getOrganizationUnitName() {
            return OrganizationUnitName;
        }

        public String getPhoneNumber() {
            return PhoneNumber;
        }

        public void setDepartmentName(String departmentName) {
            DepartmentName = departmentName;
        }

        public void setEmployeeID(String employeeID) {
            EmployeeID = employeeID;
        }

        public void setFirstName(String firstName) {
            FirstName = firstName;
        }

        public void setAge(String age) {
            Age = age;
        }

        public String getAge() {
            return Age;
        }

        public void setFullName(String fullName) {
            FullName = fullName;
        }

        public void setGender(String gender) {
            Gender = gender;
        }

        public void setJobPositionName(String jobPositionName) {
            JobPositionName = jobPositionName;
        }

        public void setLastName(String lastName) {
            LastName = lastName;
        }

        public void setMiddleName(String middleName) {
            MiddleName = middleName;
        }

        public void setOrganizationUnitName(String organizationUnitName) {
            OrganizationUnitName = organizationUnitName;
        }

        public void setPhoneNumber(String phoneNumber) {
            PhoneNumber = phoneNumber;
        }


    }
}
