/*
 * Holds one chat message's text and an integer role flag.
 */
package com.elnoto.minidiarynotes.models

class DataItemAIChat(

    var chatText: String,

    var roleFlag: Int,

)
