/*
 * Wraps a string body so Retrofit sends it with the application/json MIME type.
 */
package cc.zenrirex.app.network;

import retrofit.mime.TypedString;

public class TypedJsonString extends TypedString {


    public TypedJsonString(String body) {
        super(body);
    }

    @Override
    public String mimeType() {
        return "application/json";
    }

}
