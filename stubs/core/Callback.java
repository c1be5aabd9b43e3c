// Stand-in for an unknown library's validation callback (told whether the validator page loaded).
package core;

public interface Callback {
    void onValidated(boolean valid);
}
