// Stands in for io.rong.imlib.model.MessageContent of the RongCloud IM SDK: the base of message
// payloads such as io.rong.message.TextMessage.
package io.rong.imlib.model;

public abstract class MessageContent {
}
