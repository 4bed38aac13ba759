/*
 * Open API login result: the BaseOpenApi fields plus a single string Data, null until set.
 */
package vn.com.cyretro.amisworld.entity;

public class LoginOpenApiResultEntity extends BaseOpenApi {
    private String Data;

    public LoginOpenApiResultEntity() {
    }

    public String getData() {
        return Data;
    }

    public void setData(String data) {
        Data = data;
    }
}
