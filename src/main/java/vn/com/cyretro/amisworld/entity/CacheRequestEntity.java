/*
 * Bundles everything needed to describe one network request so it can be kept and issued again: a
 * LoadRequest, an integer method code, the URL, header and body maps, and a body as a raw string.
 * The constructor takes all six values at once, and the setters replace them one by one. Nothing
 * here sends the request or validates the values.
 */
package vn.com.cyretro.amisworld.entity;

import java.util.Map;

import vn.com.cyretro.amisworld.network.LoadRequest;

public class CacheRequestEntity {
    private LoadRequest loadRequest;
    private int method = 0;
    private String url;
    private Map<String, String> headerRequest;
    /**
     * Both a map body and a string body are kept; this class does not choose between them or
     * require either one.
     */
    private Map<String, String> bodyRequest;
    private String strBodyRequest;

    /**
     * Stores the given references as they are, so the maps stay shared with the caller and later
     * changes to them show through this entity.
     */
    public CacheRequestEntity(LoadRequest loadRequest, int method, String url, Map<String, String> headerRequest, Map<String, String> bodyRequest, String strBodyRequest) {
        this.loadRequest = loadRequest;
        this.method = method;
        this.url = url;
        this.headerRequest = headerRequest;
        this.bodyRequest = bodyRequest;
        this.strBodyRequest = strBodyRequest;
    }

    public Map<String, String> getBodyRequest() {
        return bodyRequest;
    }

    public Map<String, String> getHeaderRequest() {
        return headerRequest;
    }

    public LoadRequest getLoadRequest() {
        return loadRequest;
    }

    public int getMethod() {
        return method;
    }

    public String getStrBodyRequest() {
        return strBodyRequest;
    }

    public String getUrl() {
        return url;
    }

    public void setBodyRequest(Map<String, String> bodyRequest) {
        this.bodyRequest = bodyRequest;
    }

    public void setHeaderRequest(Map<String, String> headerRequest) {
        this.headerRequest = headerRequest;
    }

    public void setLoadRequest(LoadRequest loadRequest) {
        this.loadRequest = loadRequest;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    public void setStrBodyRequest(String strBodyRequest) {
        this.strBodyRequest = strBodyRequest;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
