package misa.com.vn.sqlite.entities;

import java.util.List;

/**
 * Content of one assets/proc/&lt;name&gt;.proc file, read by Gson:
 * {"Procedures":[{"Parameters":[{"Name":"@id"}], "Body":"select ...;"}]}.
 */
public class Procedures {
    private List<Procedure> Procedures;

    public List<Procedure> getProcedures() {
        return Procedures;
    }
}
