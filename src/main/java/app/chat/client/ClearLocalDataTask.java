/*
 * Deletes every row from the conversations, messages, participants, users and chatRequest tables
 * of the ConversationStore database. The tables themselves are kept.
 */
package app.chat.client;

import app.store.ConversationStore;

import android.database.sqlite.SQLiteDatabase;

import com.stringee.StringeeClient;

public class ClearLocalDataTask implements Runnable {
  public final StringeeClient client;

  public ClearLocalDataTask(StringeeClient client) {
    this.client = client;
  }

  @Override
  public void run() {
    SQLiteDatabase db = ConversationStore.getInstance(StringeeClient.d(client)).getWritableDatabase();
    // Each statement runs on its own with no transaction. If one fails midway, the tables already
    // emptied stay empty.
    db.execSQL("DELETE FROM conversations");
    db.execSQL("DELETE FROM messages");
    db.execSQL("DELETE FROM participants");
    db.execSQL("DELETE FROM users");
    db.execSQL("DELETE FROM chatRequest");
  }
}
