/*
 * Builds a list screen in code from the database's texts, with each text shown as a two-line item.
 */
package com.branotor.ergergeg.fzefzfzefzf;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.branotor.ergergeg.fzefzfzefzf.database.DataBaseHelper;

/** Lists the texts of the app's database, each with its title and body. */
public class TextListing extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opens the shared connection first, because getTexts reads that static connection.
        DataBaseHelper.setmDatabase(this);
        ListView listView = new ListView(this);
        // SimpleAdapter copies each map's "title" and "body" values into the first and second text
        // views of the platform's two-line item.
        listView.setAdapter(new SimpleAdapter(this, DataBaseHelper.getTexts(), android.R.layout.simple_list_item_2,
                new String[]{"title", "body"}, new int[]{android.R.id.text1, android.R.id.text2}));
        // The list is the whole content view, so it is the only child of android.R.id.content,
        // which JobsTest relies on.
        setContentView(listView);
    }
}
