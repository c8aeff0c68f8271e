/*
 * Holds one chat message: its text and an integer role flag.
 */
package com.elnoto.minidiarynotes

class DataItemAIChat(var chatText: String, var roleFlag: Int)
