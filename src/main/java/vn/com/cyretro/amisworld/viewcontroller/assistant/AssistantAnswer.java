package vn.com.cyretro.amisworld.viewcontroller.assistant;

/**
 * The assistant service's reply to one sentence: its content sits under "data".
 */
public class AssistantAnswer {
    private AssistantAnswerData data;

    public AssistantAnswerData getData() {
        return data;
    }
}
