/*
 * Stand-in for the ADSuyi ad SDK (not served by the registry here): only the members that garlerix
 * calls. A load succeeds once the SDK is initialised and the position id is not empty, delivered on
 * the main looper; a show reports expose (and reward), then close.
 */
package cn.admobiletop.adsuyi.ad.error;

public class ADSuyiError {
    public final int code;
    public final String error;

    public ADSuyiError(int code, String error) {
        this.code = code;
        this.error = error;
    }

    @Override
    public String toString() {
        return "ADSuyiError{code=" + code + ", error=" + error + "}";
    }
}
