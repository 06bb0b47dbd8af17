/*
 * Wraps one RMS record store named "tclock" that holds strings encoded with the platform default
 * charset. open must succeed before any other call. If it fails, store stays null: writeRecord
 * then prints a stack trace, readRecord returns null, getRecordCount returns 0, and close does
 * nothing.
 */
package unnamed;

import javax.microedition.rms.RecordStore;

public final class RecordDB {

    private RecordStore store = null;

    public RecordDB() {
    }

    public final void open() {
        try {
            this.store = RecordStore.openRecordStore("tclock", true);
        } catch (Exception e) {
            System.out.println("RecordDB.open()==>" + e.getMessage());
        }
    }

    public final void close() {
        try {
            this.store.closeRecordStore();
        } catch (Exception e) {
        }
    }

    /**
     * The record count stands in for the highest ID. With 2 records, ID 1 or 2 is overwritten,
     * while ID 3 or more appends a new record whose ID the store chooses, not recordId.
     */
    public final void writeRecord(String data, int recordId) {
        try {
            byte[] bytes = data.getBytes();
            if (this.store.getNumRecords() >= recordId) {
                System.out.println("RecordDB.writeData()==>Setting Record here");
                this.store.setRecord(recordId, bytes, 0, bytes.length);
            } else {
                System.out.println("RecordDB.writeData()==>Adding Record here");
                this.store.addRecord(bytes, 0, bytes.length);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any failure, such as a missing ID or an unopened store, returns null instead of throwing.
     */
    public final String readRecord(int recordId) {
        try {
            byte[] bytes = this.store.getRecord(recordId);
            return new String(bytes);
        } catch (Exception e) {
            return null;
        }
    }

    public final int getRecordCount() {
        try {
            return this.store.getNumRecords();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
