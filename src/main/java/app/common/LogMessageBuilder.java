/*
 * Appends two label-value pairs to the caller's builder in order, so "w=", 3, " h=", 4 yields "w=3
 * h=4".
 */
package app.common;

public final class LogMessageBuilder {
    public static void appendFields(StringBuilder builder, String s1,int k1,String s2,int k2) {
        builder.append(s1);
        builder.append(k1);
        builder.append(s2);
        builder.append(k2);
    }
}
