// Stand-in for an R8-named SDK internal (a type argument) that only app.assistant.ui.ActionCallback's
// SDK-only default branch names.
package typeinfo;

public final class TypeArgument {
}
