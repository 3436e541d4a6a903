/*
 * Keeps one best score as a single int record in the record store named "Bubble Score". loadScore
 * reads the first enumerated record into bestScore, and getBestScore rereads it before returning.
 * saveScore replaces the record only when the new score is higher. Every failure is swallowed, so
 * bestScore keeps its last value when nothing can be read.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public class HighScore {
    public RecordStore store = null;
    public RecordEnumeration records = null;
    public int recordCount = 0;
    public int bestScore = 0;

    public HighScore() {

        loadScore();
    }

    public void loadScore()
    {
        try {
            // Passing false means a missing store throws instead of being created, so reading
            // never creates a store.
            store = RecordStore.openRecordStore("Bubble Score",false);
            records = store.enumerateRecords(null, null, true);
            byte[] data = store.getRecord(records.nextRecordId());


            ByteArrayInputStream byteIn = new ByteArrayInputStream(data);
            DataInputStream dataIn = new DataInputStream(byteIn);
            bestScore = dataIn.readInt();
            store.closeRecordStore();
        } catch(Exception ex) {
            //Do nothing if there is no best score, but close a store that was opened
            try {
                // If opening failed, store is null or an earlier closed store, and the exception
                // this raises is ignored as well.
                store.closeRecordStore();
            } catch (Exception closeEx) {
            }
        }
    }

    public int getBestScore() {
       this.loadScore();
       return bestScore;
    }

    public void saveScore(int score)
    {
        int rid = 0;
        try {
            store = RecordStore.openRecordStore("Bubble Score",true);
            records = store.enumerateRecords(null, null, true);
            // Record IDs start at 1, so rid stays 0 when no record exists, and then nothing is
            // deleted below.
            rid = records.nextRecordId();
            ByteArrayInputStream byteIn = new ByteArrayInputStream(store.getRecord(rid));
            this.bestScore = new DataInputStream(byteIn).readInt();
        } catch(Exception ex) {
            //Do nothing if there is no best score
        }

       // For example, with 120 stored, a score of 150 deletes the old record and adds one holding
       // 150, while a score of 100 only closes the store.
       if (score > bestScore) {
            this.bestScore = score;
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            DataOutputStream dataOut = new DataOutputStream(byteOut);
            try {
                if (rid != 0) {
                    store.deleteRecord(rid);
                }
                dataOut.writeInt(score);
                byte[] writedata = byteOut.toByteArray();
                store.addRecord(writedata,0,writedata.length);
                store.closeRecordStore();
            }
            catch(Exception ex) {
            }
        } else {
            try {
                store.closeRecordStore();
            } catch (Exception ex)
            {
                
            }
        }
    }
}
