/*
 * Enumerates four runtime platform kinds: Jvm, Native, Browser and Node.
 */
package ktor;

public enum PlatformType {
    Jvm,
    Native,
    Browser,
    Node
}
