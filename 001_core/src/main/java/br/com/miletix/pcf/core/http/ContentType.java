/*
 * Maps each content type the HTTP client sends to its MIME string.
 */
package br.com.miletix.pcf.core.http;

/**
 * Tipos de conteudo enviados pelo HttpClient.
 */
public enum ContentType {
    TEXT("text/plain"),
    JSON("application/json");

    private final String value;

    ContentType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
