/*
 * Checks the Room database directly, with no screen. @Before opens the singleton and waits until
 * seeding has written every default code; the tests then read tables with raw SQL and call the
 * DAOs. Room refuses queries on the main thread by default, so every DAO call and query goes
 * through Host.offMain, while LiveData results are observed and waited for on the main looper.
 * @After closes and clears the singleton, so each test gets a newly seeded database.
 */
package com.cyranor.ussdbanking;

import static com.cyranor.ussdbanking.Host.offMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.arch.lifecycle.LiveData;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;

import com.cyranor.ussdbanking.database.Code;
import com.cyranor.ussdbanking.database.CodeDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    /**
     * The same instance the app obtains from getDatabase.
     */
    private AppDatabase db;

    @Before
    public void openSeeded() throws Exception {
        db = AppDatabase.getDatabase(RuntimeEnvironment.getApplication());
        // The seeding task writes the codes last.
        Host.waitUntil(() -> column("SELECT code FROM codes ORDER BY _id").size() == DefaultData.populateDataC().length);
    }

    @After
    public void reset() throws Exception {
        Host.reset();
    }

    /**
     * Reads the first column of each row as text, in the order the SQL gives; try-with-resources
     * closes the cursor even if reading fails.
     */
    private List<String> column(String sql) {
        try {
            return offMain(() -> {
                List<String> values = new ArrayList<>();
                try (Cursor cursor = db.query(sql, null)) {
                    while (cursor.moveToNext()) {
                        values.add(cursor.getString(0));
                    }
                }
                return values;
            });
        } catch (Exception e) {
            // Wrapped as unchecked so it can be called from the lambda passed to waitUntil, which
            // cannot throw checked exceptions.
            throw new AssertionError(e);
        }
    }

    @Test
    public void firstOpenSeedsTheDefaultBanksSortedByNameAndTheirCodes() {
        LiveData<List<BankEntity>> banks = db.getBankDao().loadAllBanks();
        // LiveData runs its query only while observed; the empty observer keeps it active.
        banks.observeForever(list -> { });
        // getValue is set only once the background query posts to the main looper, hence the wait.
        Host.waitUntil(() -> banks.getValue() != null && banks.getValue().size() == 17);

        List<String> names = new ArrayList<>();
        for (BankEntity bank : banks.getValue()) {
            names.add(bank.getBank_name());
        }
        List<String> expected = new ArrayList<>();
        for (BankEntity bank : DefaultData.populateData()) {
            expected.add(bank.getBank_name());
        }
        // Natural String order is case-sensitive, so capitals sort before lower case.
        expected.sort(Comparator.naturalOrder());
        assertEquals(expected, names);

        List<String> codes = new ArrayList<>();
        Code[] seeded = DefaultData.populateDataC();
        // Seed order need not be _id order, so both sides are put in _id order before comparing.
        Arrays.sort(seeded, Comparator.comparingInt(Code::getId));
        for (Code code : seeded) {
            codes.add(code.getCode());
        }
        assertEquals(codes, column("SELECT code FROM codes ORDER BY _id"));
    }

    @Test
    public void loadBankFindsABankByItsId() throws Exception {
        List<BankEntity> gtb = offMain(() -> db.getBankDao().loadBank("GTB"));
        assertEquals(1, gtb.size());
        assertEquals("Guarantee Trust Bank (GTB)", gtb.get(0).getBank_name());
        assertEquals("*737#", gtb.get(0).getMain_code());
        // The id match is case-sensitive: a lower-case id finds nothing.
        assertTrue(offMain(() -> db.getBankDao().loadBank("gtb")).isEmpty());
    }

    @Test
    public void insertNewCodeReplacesTheRowWithItsIdAndDeleteCodeRemovesIt() throws Exception {
        CodeDao dao = db.codeDao();
        // _id 2 already exists after seeding; insertNewCode overwrites that row.
        Code replacement = new Code(2, "*737*9#", "GTB", "Balance", "noform");
        offMain(() -> { dao.insertNewCode(replacement); return null; });
        assertEquals(Arrays.asList("*737*9#"), column("SELECT code FROM codes WHERE _id = 2"));
        // Counted after the replace, so the delete is shown to remove exactly one row.
        int count = column("SELECT code FROM codes").size();

        // Room's delete matches on the primary key.
        offMain(() -> { dao.deleteCode(replacement); return null; });
        assertTrue(column("SELECT code FROM codes WHERE _id = 2").isEmpty());
        assertEquals(count - 1, column("SELECT code FROM codes").size());
    }

    @Test
    public void customCodeInsertIgnoresATakenIdWhileInsertAllAbortsTheBatch() throws Exception {
        CustomCodeDao dao = db.customCodeDao();
        // _id 0 lets autoGenerate assign 1 to this first row of the empty table.
        offMain(() -> { dao.insert(new CustomEntity(0, "*1#", "first", "ussd", "2026-12-14")); return null; });
        // _id 1 is now taken; the insert keeps the existing row, adds nothing and does not throw.
        offMain(() -> { dao.insert(new CustomEntity(1, "*2#", "taken", "ussd", "2026-12-14")); return null; });
        assertEquals(Arrays.asList("first"), column("SELECT title FROM custom_code"));

        try {
            offMain(() -> {
                // The first entity would be accepted alone, but the conflict on the second rolls
                // back the whole call, so "new" is not kept either.
                dao.insertAll(new CustomEntity(0, "*3#", "new", "ussd", "2026-12-14"),
                        new CustomEntity(1, "*4#", "taken", "ussd", "2026-12-14"));
                return null;
            });
            fail("a taken _id must abort insertAll");
        } catch (SQLiteConstraintException expected) {
            assertEquals(Arrays.asList("first"), column("SELECT title FROM custom_code"));
        }

        offMain(() -> { dao.deleteAll(); return null; });
        assertTrue(column("SELECT title FROM custom_code").isEmpty());
    }
}
