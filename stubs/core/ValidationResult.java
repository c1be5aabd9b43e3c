// Stand-in for an unknown library's validation result (used only as a type).
package core;

public class ValidationResult {
}
