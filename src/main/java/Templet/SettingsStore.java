package Templet;

import javax.microedition.rms.RecordStore;

// Keeps string settings, each in a record store named after its key
final class SettingsStore {

	// the stored value, "" when there is none
	static String read(String key) {
		String value = "";
		try {
			RecordStore store = RecordStore.openRecordStore(key, true);
			if (store.getNumRecords() > 0) {
				value = new String(store.getRecord(1));
			}
			store.closeRecordStore();
		} catch (Exception e) {
			System.out.println(e.toString());
		}
		return value;
	}

	static void write(String key, String value) {
		try {
			RecordStore store = RecordStore.openRecordStore(key, true);
			byte[] data = value.getBytes();
			if (store.getNumRecords() > 0) {
				store.setRecord(1, data, 0, data.length);
			} else {
				store.addRecord(data, 0, data.length);
			}
			store.closeRecordStore();
		} catch (Exception e) {
			System.out.println(e.toString());
		}
	}
}
