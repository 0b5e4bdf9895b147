/*
 * Collects content-provider operations for one thread and applies them as one batch. create()
 * binds a fresh Batch to a ThreadLocal, and package code finds it through currentBatch() and
 * isActive(). executeBatch() detaches the batch and sends its operations to
 * ContentResolver.applyBatch, while finish() detaches and empties it. executeBatch and finish each
 * throw when called twice on the same instance, and finalize throws when finish was never called.
 */
package app.cursor;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.os.SystemClock;

import java.util.ArrayList;

import lib.log.core.api.Logger;

public final class ContentTransaction {

    // Pending operations of the transaction opened on the current thread
    private static final ThreadLocal<Batch> batches = new ThreadLocal<>();

    /**
     * Binding here replaces any batch already open on this thread. startTime is the base of the
     * total cost that executeBatch logs.
     */
    private ContentTransaction() {
        Batch batch = new Batch();
        batches.set(batch);
        logger = AppContextHolder.getHelper();
        startTime = SystemClock.uptimeMillis();
    }

    private Logger logger;

    private long startTime;

    /**
     * Returns null when no transaction is open on the calling thread.
     */
    static Batch currentBatch() {
        return ContentTransaction.batches.get();
    }

    public static ContentTransaction create() {
        return new ContentTransaction();
    }

    public static boolean isActive() {
        return currentBatch() != null;
    }

    private void markExecuted() {
        if (executed)
            throw new RuntimeException("execute()只能调用一次");

        this.executed = true;
    }

    /**
     * After executeBatch the thread-local is already empty, so this only sets the flag and
     * returns.
     */
    public synchronized void finish() {
        if (finished)
            throw new RuntimeException("doFinally()只能调用一次");
        this.finished = true;
        Batch batch = batches.get();
        if (batch == null) return;
        batches.remove();
        batch.getOperations().clear();
        batch.getValues().clear();
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        if(!finished) throw new RuntimeException("必须在finally{}中调用doFinally()");
    }

    /**
     * Returns false when no batch is bound or when the results fail the count and isSuccessful
     * checks, and true at once for an empty batch. Exceptions are logged and rethrown, and the
     * operation list is cleared in every case.
     */
    public synchronized boolean executeBatch(String authority) throws Exception {
        markExecuted();
        Batch batch = batches.get();
        if (batch == null) return false;
        // The batch is detached before applying, so isActive() is false on this thread from here
        // on, even if applyBatch throws.
        batches.remove();
        ArrayList<ContentProviderOperation> operations = batch.getOperations();
        if (operations.isEmpty()) return true;
        try {
            long dbStartTime = SystemClock.uptimeMillis();
            ContentProviderResult[] results = AppContextHolder.getContext().getContentResolver().
                    applyBatch(authority, operations);
            if (results == null || results.length != operations.size() || !SimpleContentProvider.isSuccessful(results)) {
                logger.warn("Transaction", "applyBatch failed");
                return false;
            }
            logger.info("Transaction",String.format("Transaction cost %dms, datacost: %dms",
                    SystemClock.uptimeMillis()-startTime,
                    SystemClock.uptimeMillis()-dbStartTime));
            return true;
        } catch (Exception e) {
            logger.error("Transaction", "applyBatch error", e);
            throw e;
        } finally {
            operations.clear();
        }
    }

    static class Batch {
        private ArrayList<ContentProviderOperation> operations
                = new ArrayList<ContentProviderOperation>();
        private ContentValues values = new ContentValues();

        public ArrayList<ContentProviderOperation> getOperations() {
            return this.operations;
        }

        public ContentValues getValues() {
            return this.values;
        }

        private Batch() {}
    }
private boolean finished;
    private boolean executed;
}
