/*
 * Keeps high scores in the record store "scores": addScore appends one record a game, printScores
 * reads them all back and insertion-sorts the best five into the main canvas's arrays, and
 * resetRecord drops the whole store so that the next open creates it empty.
 */
package MelnoVio;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

/**
 * The high-score table, one record a score: the score, the name and the branch.
 */
public class RMSGameScores {

    private static final String STORE = "scores";
    private MainCanvas canvas;

    public RMSGameScores(MainCanvas canvas) {
        this.canvas = canvas;
    }

    /**
     * Writes the score as a long, then the name and the branch as UTF strings, the order in which
     * printScores reads them back; the store is created on first use.
     */
    public void addScore(long score, String name, String branch) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeLong(score);
            out.writeUTF(name);
            out.writeUTF(branch);
            RecordStore store = RecordStore.openRecordStore(STORE, true);
            store.addRecord(bytes.toByteArray(), 0, bytes.size());
            store.closeRecordStore();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Fills the canvas's iFN, iSN and iScore with the best five, highest first, and "***" with 0
     * in the slots left over.
     */
    public void printScores() {
        int count = 0;
        for (int i = 0; i < 5; i++) {
            canvas.iFN[i] = "***";
            canvas.iSN[i] = "***";
            canvas.iScore[i] = 0;
        }
        try {
            RecordStore store = RecordStore.openRecordStore(STORE, true);
            RecordEnumeration records = store.enumerateRecords(null, null, false);
            while (records.hasNextElement()) {
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(records.nextRecord()));
                long score = in.readLong();
                int at = count;
                // Walks up past every lower score, so a tie lands after the one already held. With
                // 50, 40, 30, 20, 10 held, 35 stops at slot 2; slots 2 and 3 move down, 10 drops
                // out, and the table reads 50, 40, 35, 30, 20.
                while (at > 0 && canvas.iScore[at - 1] < score) {
                    at--;
                }
                // A score no higher than a full table's fifth leaves at at 5 and is skipped
                // without its strings being read.
                if (at < 5) {
                    for (int j = Math.min(count, 4); j > at; j--) {
                        canvas.iFN[j] = canvas.iFN[j - 1];
                        canvas.iSN[j] = canvas.iSN[j - 1];
                        canvas.iScore[j] = canvas.iScore[j - 1];
                    }
                    canvas.iScore[at] = score;
                    canvas.iFN[at] = in.readUTF();
                    canvas.iSN[at] = in.readUTF();
                    count = Math.min(count + 1, 5);
                }
            }
            records.destroy();
            store.closeRecordStore();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void resetRecord() {
        try {
            RecordStore.deleteRecordStore(STORE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
