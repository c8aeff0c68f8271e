/*
 * Lists the function-calling modes AUTO, ANY and NONE as plain constants with no fields.
 */
package ai.generative;

public enum FunctionCallingMode {
    AUTO,
    ANY,
    NONE;

    private FunctionCallingMode() {
    }
}
