// Stand-in for an R8-named Kotlin runtime internal (F_2) that only app.assistant.ui.ActionCallback's
// SDK-only default branch calls: gives an empty text for a type argument.
package kotlin.jvm.internal;

public final class F_2 {
    public static String e(F_2 type, typeinfo.TypeArgument argument) {
        return "";
    }
}
