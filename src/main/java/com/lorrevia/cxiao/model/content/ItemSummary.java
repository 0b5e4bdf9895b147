package com.lorrevia.cxiao.model.content;

/**
 * A row of the SFeed table, which has the same columns as Feed. Every accessor is inherited
 * from ArchivedConversation, so either type can be read from and written to both tables.
 */
public class ItemSummary extends ArchivedConversation {
}
