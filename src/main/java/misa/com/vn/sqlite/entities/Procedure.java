package misa.com.vn.sqlite.entities;

import java.util.List;

/**
 * One stored procedure of a .proc file: its parameters (named "@..." as in the body) and its
 * body, one or more SQL statements separated by ";".
 */
public class Procedure {
    private List<Parameter> Parameters;
    private String Body;

    public List<Parameter> getParameters() {
        return Parameters;
    }

    public String getBody() {
        return Body;
    }
}
