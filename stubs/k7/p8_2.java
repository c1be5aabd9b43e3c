// Stand-in for an internal class of the Google Mobile Ads SDK.
package k7;

import java.lang.reflect.Method;

public class p8_2 {
    public Method c(String className, String methodName) {
        return null;
    }
}
