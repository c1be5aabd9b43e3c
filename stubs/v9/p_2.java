// Stand-in for an unidentified SDK type that a merged ResultKt constructor takes and ignores (type only).
package v9;

public class p_2 {
}
