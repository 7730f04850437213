/*
 * Shows the task records held by FileStore as a ten-column Swing table, one row per key. The model
 * keeps only the list of keys, and each cell read looks its record up again from FileStore and
 * formats one field of it. Construction passes the model to FileStore.startTask as a Callback2 and
 * then loads the keys. After that, each onTaskChanged callback and each removeRows call reloads
 * the whole key list and tells listeners that all data changed. Exceptions on these paths go to
 * ErrorLog instead of being thrown into Swing.
 */
import java.util.ArrayList;
import java.util.Date;

import javax.swing.table.AbstractTableModel;

public class TaskTableModel extends AbstractTableModel implements Callback2
{
    public TaskTableModel()
    {
        try {
            // Registers this model with the store before the first load, so changes reported after
            // construction come back through onTaskChanged.
            FileStore.getInstance().startTask("", this);
            reload();
        } catch (Exception t) {
            ErrorLog.report(t);
        }
    }

    public void reload()
    {
        try {
            // Replaces the list as a whole instead of merging into it, so row indexes always match
            // the store's current key order after the change event below.
            keys = FileStore.getInstance().listAll();
            fireTableDataChanged();
        } catch (Exception t) {
            ErrorLog.report(t);
        }
    }

    @Override
    public int getRowCount()
    {
        return keys.size();
    }

    @Override
    public int getColumnCount()
    {
        // Fixed count; getColumnName, getColumnClass and getValueAt each handle columns 0 to 9
        // only.
        return 10;
    }

    @Override
    public String getColumnName(int column)
    {
        // Column order does not follow STRINGS order, so moving a column means changing this
        // switch and the one in getValueAt together. Indexes outside 0 to 9 keep the initial
        // value.
        String result = "";
        switch (column) {
            case 0:
                result = STRINGS[8];
                break;
            case 1:
                result = STRINGS[7];
                break;
            case 2:
                result = STRINGS[4];
                break;
            case 3:
                result = STRINGS[6];
                break;
            case 4:
                result = STRINGS[5];
                break;
            case 5:
                result = STRINGS[3];
                break;
            case 6:
                result = STRINGS[1];
                break;
            case 7:
                result = STRINGS[9];
                break;
            case 8:
                result = STRINGS[2];
                break;
            case 9:
                result = STRINGS[10];
        }
        return result;
    }

    @Override
    public Class<?> getColumnClass(int column)
    {
        // Out-of-range indexes fall back to String.class. Column 9 is typed FileRecord because
        // getValueAt returns the record object itself there.
        Class<?> result = String.class;
        switch (column) {
            case 0:
                result = String.class;
                break;
            case 1:
                result = String.class;
                break;
            case 2:
                result = String.class;
                break;
            case 3:
                result = int.class;
                break;
            case 4:
                result = String.class;
                break;
            case 5:
                result = String.class;
                break;
            case 6:
                result = String.class;
                break;
            case 7:
                result = String.class;
                break;
            case 8:
                result = String.class;
                break;
            case 9:
                result = FileRecord.class;
        }
        return result;
    }

    @Override
    public boolean isCellEditable(int row, int column)
    {
        // Only the column that carries the FileRecord object reports itself editable.
        return column == 9;
    }

    @Override
    public Object getValueAt(int row, int column)
    {
        Object result = "";
        try {
            String key;

            // A row index past the end of keys throws here, and the catch below turns that into a
            // reported error and an empty cell.
            key = keys.get(row);
            FileRecord record;

            // The record is fetched on every cell read, so one row costs ten lookups. It may be
            // null, and most columns then show an empty string.
            record = FileStore.getInstance().getRecord(key);
            switch (column) {
                case 0:
                    if (record != null) {
                        result = record.getName();
                    } else {
                        result = "";
                    }
                    break;
                case 1:
                    if (record != null) {
                        // Column 1 shows the state's own toString text.
                        result = record.getState().toString();
                    } else {
                        result = "";
                    }
                    break;
                case 2:
                    if (record != null) {
                        TaskState s = record.getState();
                        if (s == TaskState.Working) {
                            result = record.getStatusDetail();
                        } else if (s == TaskState.FinishedFailure) {
                            Exception error = record.getError();
                            if (error != null) {
                                // A failed task shows its exception message after the prefix in
                                // STRINGS entry 0. Other finished or waiting states leave this
                                // column empty.
                                result = STRINGS[0] + error.getMessage();
                            } else {
                                result = "";
                            }
                        } else {
                            result = "";
                        }
                    } else {
                        result = 0;
                    }
                    break;
                case 3:
                    if (record != null) {
                        // The percentage is truncated toward zero, so 99.9 shows as 99.
                        result = Integer.valueOf((int)record.getPercentComplete());
                    } else {
                        result = "";
                    }
                    break;
                case 4:
                    if (record != null) {
                        Date d;

                        d = record.getCreatedDate();
                        // A date whose epoch time is zero counts as unset and shows as empty. A
                        // null date would throw here and be caught, which also gives an empty
                        // cell.
                        if (d.getTime() != 0) {
                            result = d.toString();
                        } else {
                            result = "";
                        }
                    } else {
                        result = "";
                    }
                    break;
                case 5:
                    if (record != null) {
                        Date d;

                        d = record.getStartDate();
                        if (d.getTime() != 0) {
                            result = d.toString();
                        } else {
                            result = "";
                        }
                    } else {
                        result = "";
                    }
                    break;
                case 6:
                    if (record != null) {
                        Date d;

                        d = record.getEndDate();
                        if (d.getTime() != 0) {
                            result = d.toString();
                        } else {
                            result = "";
                        }
                    } else {
                        result = "";
                    }
                    break;
                case 7:
                    if (record == null) {
                        result = "";
                    } else if (record.getState() == TaskState.Working) {
                        // A running task measures up to its last update, not the current clock, so
                        // the value only moves when the store records progress.
                        result = formatElapsed(record.getStartDate(), record.getLastUpdateDate());
                    } else if ((record.getState() == TaskState.FinishedFailure) || (record.getState() == TaskState.FinishedHalted) || (record.getState() == TaskState.FinishedSuccess)) {
                        // Every finished state measures the full run from start to end. Any other
                        // state shows nothing.
                        result = formatElapsed(record.getStartDate(), record.getEndDate());
                    } else {
                        result = "";
                    }
                    break;
                case 8:
                    if (record != null && record.getState() == TaskState.Working) {
                        // The estimate is offered only while the task is working, based on the
                        // rate of progress so far.
                        result = formatRemaining(record.getStartDate(), record.getLastUpdateDate(), record.getPercentComplete());
                    } else {
                        result = "";
                    }
                    break;
                case 9:
                    // Returns the record itself, possibly null, for the renderer or editor of the
                    // FileRecord column.
                    result = record;
            }
        } catch (Exception t) {
            ErrorLog.report(t);
            result = "";
        }
        return result;
    }

    @Override
    public void setValueAt(Object value, int row, int column)
    {
    }

    /**
     * Takes view row indexes and maps them through keys before anything is removed.
     */
    public void removeRows(int rows[])
    {
        try {
            ArrayList<String> removedKeys;

            removedKeys = new ArrayList<String>();
            if (rows == null) {
                return;
            }
            // All keys are collected first, so a bad index throws before removeFiles runs and
            // nothing is deleted.
            for (int r : rows) {
                String key;

                key = keys.get(r);
                removedKeys.add(key);
            }
            // Removal happens in one call, followed by a full reload, so the indexes in rows are
            // never reused after the list changes.
            FileStore.getInstance().removeFiles(removedKeys);
            reload();
        } catch (Exception t) {
            ErrorLog.report(t);
        }
    }

    @Override
    public void onTaskChanged(String key, FileRecord oldRecord, FileRecord record)
    {
        try {
            // The arguments are ignored. Any change to any task triggers a full reload and a
            // whole-table change event.
            reload();
        } catch (Exception t) {
            ErrorLog.report(t);
        }
    }

    String formatRemaining(Date start, Date latest, double completion)
    {
        String result = "";
        try {
            if (start == null) {
                return "";
            }
            if (latest == null) {
                return "";
            }
            // Milliseconds are truncated to whole seconds.
            long total = (latest.getTime() - start.getTime()) / 1000;
            long total_remaining;
            long hours;
            long remaining;
            long minutes;
            long seconds;
            double completion_remaining = 100.0 - completion;
            // Completion is treated as a percentage. At 100 or above, the fixed text in STRINGS
            // entry 12 is returned instead of a time.
            if (completion_remaining <= 0) {
                return STRINGS[12];
            } else if (completion <= 0) {
                return "";
            } else {
                // The seconds spent per percent are scaled by the percent still left. For example,
                // 600 s at 25% gives 600 / 25.0 = 24.0 per percent, times 75 = 1800 s, which shows
                // as 0 hours, 30 minutes and 0 seconds.
                total_remaining = (long)((total / completion) * completion_remaining);
                hours = total_remaining / 3600;
                remaining = (total_remaining - (hours * 3600));
                minutes = remaining / 60;
                seconds = (remaining - (minutes * 60));
                result = STRINGS[11] + Long.toString(hours) + STRINGS[13] + Long.toString(minutes) + STRINGS[14] + Long.toString(seconds);
            }
        } catch (Exception t) {
            ErrorLog.report(t);
        }
        return result;
    }

    String formatElapsed(Date start, Date latest)
    {
        String result = "";
        try {
            if (start == null) {
                return "";
            }
            if (latest == null) {
                return "";
            }
            long total = (latest.getTime() - start.getTime()) / 1000;
            long hours;
            long remaining;
            long minutes;
            long seconds;
            // Splits whole seconds into hours, minutes and seconds by integer division. For
            // example, 3725 s gives 1 hour, leaving 125 s, which gives 2 minutes and 5 seconds.
            hours = total / 3600;
            remaining = (total - (hours * 3600));
            minutes = remaining / 60;
            seconds = (remaining - (minutes * 60));
            // Builds the same layout as formatRemaining, with the prefix in STRINGS entry 11 and
            // separators in entries 13 and 14.
            result = STRINGS[11] + Long.toString(hours) + STRINGS[13] + Long.toString(minutes) + STRINGS[14] + Long.toString(seconds);
        } catch (Exception t) {
            ErrorLog.report(t);
        }
        return result;
    }

    // Stored strings are masked by XOR with a repeating five-value key.
    private static String decode(String s)
    {
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            int mask;
            // The position modulo 5 picks the key value, so the key repeats every five characters.
            switch (i % 5) {
                case 0:
                    mask = 99;
                    break;
                case 1:
                    mask = 92;
                    break;
                case 2:
                    mask = 105;
                    break;
                case 3:
                    mask = 112;
                    break;
                default:
                    mask = 76;
                    break;
            }
            // Applying the same XOR again gives back the stored form, so encoding and decoding are
            // the same step.
            cs[i] = (char) (cs[i] ^ mask);
        }
        // The result is interned, so equal decoded texts share one String instance.
        return new String(cs).intern();
    }

    /**
     * Row index equals the position in this list. It starts empty, so getRowCount still works if
     * the first reload fails.
     */
    ArrayList<String> keys = new ArrayList<String>();

    /**
     * Decoded once when the class loads. Entries 1 to 10 name the columns, entry 0 prefixes error
     * text, and entries 11 to 14 are used by the two time formatters.
     */
    private static final String[] STRINGS = {
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode("")
    };

}
