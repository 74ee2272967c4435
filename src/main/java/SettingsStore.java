/*
 * Persists one string between runs. save writes it as the store's only record and load reads it
 * back, and each call opens and closes the store. Failures are printed and otherwise ignored, so
 * load then gives null.
 */
import javax.microedition.rms.RecordStore;

/**
 * Keeps MenuCanvas's score record (the table and the unlocked level) in one record of an RMS
 * record store.
 */
final class SettingsStore {

	static final String STORE_NAME = "WuKangMonk";

	/**
	 * save
	 * Replace the saved record with the given one
	 */
	static void save(String record) {
		try {
			RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
			byte[] data = record.getBytes();
			// The first save adds the record, which takes ID 1 in the new store; later saves
			// overwrite that ID.
			if (store.getNumRecords() == 0)
				store.addRecord(data, 0, data.length);
			else
				store.setRecord(1, data, 0, data.length);
			store.closeRecordStore();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * load
	 * @return the saved record, or null when there is none
	 */
	static String load() {
		String record = null;
		try {
			RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
			if (store.getNumRecords() > 0)
				record = new String(store.getRecord(1));
			store.closeRecordStore();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return record;
	}
}
