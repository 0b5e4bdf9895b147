package app.cursor;

import android.content.ContentValues;

class ValuesBuilder {
    // Reuses the values of the current batch when one is active.
    ContentValues createValues() {
        ContentTransaction.Batch batch = ContentTransaction.currentBatch();
        if (batch != null) {
            ContentValues cv = batch.getValues();
            cv.clear();
            return cv;
        } else {
            return new ContentValues();
        }
    }
}
