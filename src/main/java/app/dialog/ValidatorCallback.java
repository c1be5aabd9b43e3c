/*
 * Acts as a Retrofit response converter, a dialog host and a validation listener, and reads its
 * two untyped fields differently in each role. As a converter, context must be a Gson and holder a
 * TypeAdapter. For showDialog, context is an activity and holder receives the dialog. For
 * onValidated, context is a WebViewBridge and holder is a map carrying an "id". Each method casts
 * on entry, so an instance only works for the role its constructor arguments fit.
 */
package app.dialog;

import android.content.DialogInterface;

import androidx.activity.ComponentActivity;
import com.google.gson.stream.JsonToken;
import androidx.appcompat.app.AlertDialog;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import com.google.gson.stream.JsonReader;
import okio.BufferedSource;

import java.io.Reader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import app.retrofit.ResponseListener;
import core.Callback;
import retrofit2.Converter;
import kotlin.jvm.internal.Intrinsics;
import core.ValidationResult;
import core.WebViewBridge;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;

public final class ValidatorCallback implements Converter, Callback, ResponseListener {
    /**
     * Cast per role to Gson, ComponentActivity or WebViewBridge.
     */
    public final Object context;
    /**
     * A TypeAdapter, the shown AlertDialog or a map, depending on the role; showDialog overwrites
     * it.
     */
    public Object holder;

    public ValidatorCallback(ComponentActivity activity) {
        this.context = activity;
    }

    public ValidatorCallback(Object context, Object holder) {
        this.context = context;
        this.holder = holder;
    }

    @Override
    public Object convert(Object o) throws java.io.IOException {
        ResponseBody body = (ResponseBody) o;
        Gson gson = (Gson) this.context;
        Reader charStream = body.charStream();
        // Without a reader, the body is decoded from its raw byte source, using the content type's
        // charset when one is given and UTF-8 otherwise.
        if (charStream == null) {
            BufferedSource source = body.source();
            MediaType contentType = body.contentType();

            Charset charset = StandardCharsets.UTF_8;
            if (contentType != null) {
                try {
                    // An unknown or malformed charset name makes Charset.forName throw an
                    // IllegalArgumentException subtype, which is swallowed so UTF-8 stays in
                    // effect.
                    String charsetName = contentType.charset() == null ? null : contentType.charset().name();
                    if (charsetName != null)
                        charset = Charset.forName(charsetName);
                } catch (IllegalArgumentException e) {
                }
            }
            charStream = new java.io.InputStreamReader(source.inputStream(), charset);
        }
        Objects.requireNonNull(gson);
        JsonReader jsonReader = gson.newJsonReader(charStream);

        Object object;
        try {
            object = ((TypeAdapter) this.holder).read(jsonReader);
            // 10 is the end-of-document token
            if (jsonReader.peek() == JsonToken.END_DOCUMENT) {
                return object;
            }
            // Content after the first value, as in a body of "{} {}", makes the read fail instead
            // of silently dropping the rest.
            throw new JsonIOException("JSON document was not fully consumed.");
        } finally {
            // The body is closed whether parsing succeeds or throws.
            body.close();
        }
    }

    public void showDialog(String msg) {
        Runnable finishRunnable = new DismissAndFinishRunnable(this);
        ComponentActivity componentActivity = (ComponentActivity) this.context;
        AlertDialog.Builder builder = new AlertDialog.Builder(componentActivity);
        builder.setCancelable(false);
        builder.setMessage(msg);
        Runnable onSuccess = finishRunnable;
        DialogInterface.OnClickListener okListener = new RunnableClickListener(onSuccess);
        builder.setPositiveButton("Okay", okListener);
        AlertDialog dialog = builder.create();
        Intrinsics.checkNotNullExpressionValue(dialog, "componentActivity.let {\n…uilder.create()\n        }");
        // Stored before show so that the Okay button's DismissAndFinishRunnable can find the
        // dialog to dismiss.
        this.holder = dialog;
        dialog.show();
    }

    @Override
    public void onValidated(boolean valid) {
        WebViewBridge webView = (WebViewBridge)this.context;
        Map map = (Map)this.holder;
        Objects.requireNonNull(webView);
        HashMap hashMap = new HashMap();
        // Sends a validatorHtmlLoaded message, with the id taken from holder, through the web
        // view's sender under the name sendMessageToNativeJs.
        hashMap.put("messageType", "validatorHtmlLoaded");
        hashMap.put("id", (String)map.get("id"));
        Map actionMap = hashMap;
        webView.messageSender.send("sendMessageToNativeJs", actionMap);
    }

    @Override
    public void onResponse(Object result) {
        ValidationResult response = (ValidationResult)result;
    }
}
