/*
 * Builds one full-table cursor and turns its rows into rModels. In heart-only mode it also builds
 * count, so that list position p maps to cursor position count.get(p). The adapter calls back
 * mainClick, which swaps in the detail screen for the matching row. It also calls auxiliaryClick,
 * which changes the heart in both the in-memory list and the database. dbSqLite and cursor are
 * opened in onCreateView and stay open until onDestroyView, because both click handlers use them.
 */
package best.rtxx.mods;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import best.rtxx.mods.lists.CreateListAdapter;
import best.rtxx.mods.lists.ListModels;
import best.rtxx.mods.lists.TwoMethodsInterfaceListener;

import java.util.ArrayList;

/**
 * Lists all mods or only favourites, chosen by the LIST_MODE_KEY argument, and handles row and
 * heart clicks.
 */
public class ManyFunctionallingFragement extends Fragment implements TwoMethodsInterfaceListener
{
	// ******* DB Stuff ******************************************************************************
	private SQLiteDatabase dbSqLite;
	/**
	 * Kept open after createQuery so that auxiliaryClick can move it to a row.
	 */
	private Cursor cursor;
	// *******--------------------------------------------------------------------------------------
	CreateListAdapter createListAdapter;
	/** What kind of information is displayed: 0 - all mods, 1 - only mods marked with the heart **/
	int startedFragment = 0;
	/**
	 * Filled by createQuery. auxiliaryClick edits it in place before it notifies the adapter.
	 */
	private ArrayList<ListModels.RModel> rModels = new ArrayList<>();
	/**
	 * Used only in heart-only mode: entry p is the cursor position of the row shown at list
	 * position p. Example: hearts on rows 1 and 4 give [1, 4], so list item 1 is cursor row 4.
	 */
	ArrayList<Integer> count = new ArrayList<>();

	public ManyFunctionallingFragement() { }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_many_functionalling,
				container, false);
		RecyclerView recyclerView = rootView.findViewById(R.id.fmf_list_lines);
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		recyclerView.setAdapter((createListAdapter = new CreateListAdapter(getContext(), rModels, this)));
		DatabaseH databaseH = new DatabaseH(getActivity());
			
		// Open or create a database
		dbSqLite = databaseH.getWritableDatabase();
		// A missing bundle or a missing key leaves mode 0, the full list.
		Bundle receivedBundleFromChoco = getArguments();
		if (receivedBundleFromChoco != null) {
			startedFragment = receivedBundleFromChoco.getInt(DatabaseH.LIST_MODE_KEY);
		}
		
		// Must run after dbSqLite is opened and the mode is read, because the query and the
		// filtering depend on both.
		createQuery();
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Opened again by onCreateView whenever the view is made anew.
		cursor.close();
		dbSqLite.close();
	}

	private void createQuery(){
		// Select all data from db
		cursor = dbSqLite.query(DatabaseH.MINES_DB_NAME, null,
				null, null,
				null, null, null);
		// Column indices used to read each row
		int nameColIndex = cursor.getColumnIndex(DatabaseH.HEADER_OF_THE_ITEM);
		int descriptionColIndex = cursor.getColumnIndex(DatabaseH.DESCRIPTION_OF_THE_ITEM);
		int imageColIndex = cursor.getColumnIndex(DatabaseH.NAME_OF_THE_ITEM_IMAGE);
		int heartColIndex = cursor.getColumnIndex(DatabaseH.COLUMN_OF_FAVORITES);

		// Advances for every cursor row, shown or not, so it always equals the current row's
		// cursor position.
		int actualDisplayedIndex = 0;
		while(cursor.moveToNext()){
			// Heart-only mode keeps rows whose heart is 1 and records where each one sits in the
			// cursor.
			if (startedFragment == 1) {
				if ( cursor.getInt(heartColIndex) == 1) {
					ListModels.RModel model = new ListModels.RModel();
					model.setName(cursor.getString(nameColIndex));
					model.setDescription (cursor.getString(descriptionColIndex));
					model.setImage(cursor.getString(imageColIndex));
					model.setHeart(cursor.getInt(heartColIndex));
					rModels.add(model);
					count.add(actualDisplayedIndex);
				}
				actualDisplayedIndex += 1;
			} else {
				// All-mods mode: list position equals cursor position, so count stays empty.
				ListModels.RModel model = new ListModels.RModel();
				model.setName(cursor.getString(nameColIndex));
				model.setDescription (cursor.getString(descriptionColIndex));
				model.setImage(cursor.getString(imageColIndex));
				model.setHeart(cursor.getInt(heartColIndex));
				rModels.add(model);
			}
		}
	}
	@Override
	public void mainClick(int position) {
		// Sends the cursor position of the clicked row and the current mode, so the detail screen
		// reads the same row and back returns to this list.
		Fragment frag = new ModInstallAndLargeImageViewFragment();
		FragmentTransaction transactionFragment = getActivity().getSupportFragmentManager().beginTransaction();
		// chocolate.onBackPressed looks up the tag NAME_OF_THE_ITEM_IMAGE to tell that the detail
		// screen is showing.
		transactionFragment.replace(R.id.fragments_in_main_activity, frag, DatabaseH.NAME_OF_THE_ITEM_IMAGE);
		Bundle bundle = new Bundle();
		if (startedFragment == 1) {
			// Example: with count [1, 4], a click on item 1 sends row 4.
			bundle.putInt(DatabaseH.COLUMN_OF_ITEM_NUMBER, count.get(position));
			bundle.putInt("from_what_frag_started_many_f_fragment", 1);
		} else {
            bundle.putInt(DatabaseH.COLUMN_OF_ITEM_NUMBER, position);
            bundle.putInt("from_what_frag_started_many_f_fragment", 0);
        }
		frag.setArguments(bundle);
		transactionFragment.commit();
	}
	@Override
	public void auxiliaryClick(int position) {
		ContentValues cv = new ContentValues();
		// In heart-only mode a cleared heart takes the row out of the list, so the model and its
		// count entry are dropped together and the whole list is refreshed.
		if (startedFragment == 1) {
			cursor.moveToPosition(count.get(position));
			rModels.remove(position);
			cv.put(DatabaseH.COLUMN_OF_FAVORITES, 0);
			// Matches posOfMod against the cursor position. DatabaseH.onCreate writes each row's
			// insert index into posOfMod.
			dbSqLite.update(DatabaseH.MINES_DB_NAME, cv, DatabaseH.POSITION_OF_THE_ITEM + "= ?",
					new String[] {String.valueOf(count.get(position))});
			// Removed only after the update, because the update still reads this entry.
			count.remove(position);
			createListAdapter.notifyDataSetChanged();
		} else {
			cursor.moveToPosition(position);
			// All-mods mode flips the heart between 1 and 0 in the model and writes the same value
			// to the database.
			if (rModels.get(position).getHeart() == 1) {
				rModels.get(position).setHeart(0);
				cv.put(DatabaseH.COLUMN_OF_FAVORITES, 0);
			} else {
				rModels.get(position).setHeart(1);
				cv.put(DatabaseH.COLUMN_OF_FAVORITES, 1);
			}
			dbSqLite.update(DatabaseH.MINES_DB_NAME, cv, DatabaseH.POSITION_OF_THE_ITEM + "= ?",
					new String[] {String.valueOf(position)});
			// Only this row's heart changed, so a single-item refresh is enough.
			createListAdapter.notifyItemChanged(position);
		}
	}
}
