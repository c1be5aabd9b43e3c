// Part of the stand-in for the phone's codecs and muxer as the Transcoder library drives them (see
// ShadowTranscoder): a Robolectric shadow, registered in robolectric.properties, that notes the
// output path a DefaultDataSink is made for, so that the stand-in writes the file there.
package devices;

import com.otaliastudios.transcoder.sink.DefaultDataSink;

import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(DefaultDataSink.class)
public class ShadowDefaultDataSink {
    @RealObject
    private DefaultDataSink sink;
    String outputPath;

    protected void __constructor__(String outputPath, int format) {
        this.outputPath = outputPath;
        Shadow.invokeConstructor(DefaultDataSink.class, sink,
                ClassParameter.from(String.class, outputPath), ClassParameter.from(int.class, format));
    }
}
