/*
 * Backs a filtering text field with university rows from the local database. Filter text is
 * converted to pinyin and matched as a substring against the full_letter column, and the id is
 * aliased to _id as cursor adapters require. The chosen row is turned back into text from the
 * configured column.
 */
package com.dornenex.puhui.models.home.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.widget.SimpleCursorAdapter;

import com.dornenex.puhui.models.database.QueryHelper;
import com.dornenex.puhui.models.home.util.CommonUtils;

public class UniversitySearchAdapter extends SimpleCursorAdapter {

    private QueryHelper dao;
    private String columnName;

    /**
     * The named column is also the only one bound to the row layout's view id.
     */
    public UniversitySearchAdapter(Context context, int layout, Cursor c, String columnName, int to) {
        super(context, layout, c, new String[]{columnName}, new int[]{to});
        this.columnName = columnName;
        this.dao = new QueryHelper(context);
    }

    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
        // A null constraint returns a null cursor, which the adapter shows as an empty list.
        if (constraint != null) {
            String name = CommonUtils.toPinyin(constraint.toString());
            Cursor cursor = dao.queryCursor("select id as _id ,name from university"
                    + " where full_letter like ?", new String[]{"%" + name + "%"});
            return cursor;
        }
        return null;
    }

    @Override
    public CharSequence convertToString(Cursor cursor) {
        // Filter cursors carry only _id and name, so columnName has to be one of those for
        // getColumnIndex to find it.
        return cursor.getString(cursor.getColumnIndex(columnName));
    }

    @Override
    public void changeCursor(Cursor cursor) {
        // Delegates to CursorAdapter, which closes the previous cursor.
        super.changeCursor(cursor);
    }
}
