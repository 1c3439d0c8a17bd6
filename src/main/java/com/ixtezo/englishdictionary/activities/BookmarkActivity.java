/*
 * Lists bookmark folders read from SqliteHelper and lets the user create, rename, delete or open
 * them. Each change is written to the database first and then mirrored into the adapter's list, so
 * the screen and the stored folders stay in step without reloading. The inner adapter calls back
 * into the activity's rename dialog and BookmarkDetailActivity.launch. The activity reaches the
 * adapter through the bookmarkAdapter field, which onCreate sets before any dialog can run.
 */
package com.ixtezo.englishdictionary.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtezo.englishdictionary.R;
import com.ixtezo.englishdictionary.model.Bookmark;

import java.util.List;

import utils.SqliteHelper;

public class BookmarkActivity extends AppCompatActivity {

    /**
     * ButterKnife fills these three views in onCreate; they stay null until ButterKnife.bind runs.
     */
    @BindView(R.id.rec_bookmark_folder)
    RecyclerView revBookmark;
    @BindView(R.id.tv_create_folder)
    View tvCreateFolder;
    @BindView(R.id.imv_back)
    View imvBack;

    /**
     * Shared by the create and rename dialogs and by the delete confirmation, so their database
     * changes reach the visible list.
     */
    private BookmarkAdapter bookmarkAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_bookmark);
        // Must follow setContentView, because binding looks the ids up in the inflated layout.
        ButterKnife.bind(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        revBookmark.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        revBookmark.setLayoutManager(layoutManager);
        // The adapter keeps and mutates this same list, so later inserts and removals change it in
        // place.
        bookmarkAdapter = new BookmarkAdapter(SqliteHelper.getInstance(this).getBookmarks());
        revBookmark.setAdapter(bookmarkAdapter);

        tvCreateFolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCreateNewBookmarkFolder();
            }
        });

        imvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Opens a full-width dialog for a new folder name. On OK with a non-empty name, it stores the
     * folder, builds a Bookmark from the returned row id, puts it at the top of the list and
     * scrolls there.
     */
    private void showCreateNewBookmarkFolder() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_create_bookmark_folder);
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        final EditText edtCreateFolder = dialog.findViewById(R.id.edt_create);

        View btnCancel = dialog.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        View btnOk = dialog.findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = edtCreateFolder.getText().toString();
                // An empty name leaves the dialog open and writes nothing; a name made only of
                // spaces is not empty and passes this check.
                if (!name.isEmpty()) {
                    long id = SqliteHelper.getInstance(BookmarkActivity.this).createBookmark(name);

                    // The id from createBookmark ties this in-memory folder to its database row,
                    // which later rename and delete calls use.
                    Bookmark bookmark = new Bookmark(id, name);
                    bookmarkAdapter.insert(bookmark);
                    dialog.dismiss();
                    // insert placed the folder at index 0, so scrolling to 0 brings it into view.
                    revBookmark.smoothScrollToPosition(0);
                }
            }
        });

        // Focus and the always-visible keyboard are requested after show, so the keyboard comes up
        // with the dialog, ready for the name.
        dialog.show();
        edtCreateFolder.requestFocus();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * Follows the same dialog flow as creation, but pre-fills currentName with the cursor after
     * its last character. On OK it renames the row by bookmark.id and then updates the very
     * Bookmark object held by the adapter.
     */
    private void showRenameBookmarkFolder(final Bookmark bookmark, String currentName) {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_rename_bookmark_folder);
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        final EditText edtCreateFolder = dialog.findViewById(R.id.edt_create);
        edtCreateFolder.setText(currentName);
        edtCreateFolder.setSelection(currentName.length());

        View btnCancel = dialog.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        View btnOk = dialog.findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = edtCreateFolder.getText().toString();
                if (!name.isEmpty()) {
                    SqliteHelper.getInstance(BookmarkActivity.this).renameBookmark(bookmark.id, name);
                    // Changing the shared object instead of making a new one lets update find it
                    // with indexOf and redraw its row with the new name.
                    bookmark.name = name;

                    if (bookmarkAdapter != null) {
                        bookmarkAdapter.update(bookmark);
                    }

                    dialog.dismiss();
                }
            }
        });

        dialog.show();
        edtCreateFolder.requestFocus();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * Shows one row per Bookmark in mDataset. Each row has its title, a rename button, a remove
     * button behind a confirmation dialog, and a tap that opens the folder's words.
     */
    public class BookmarkAdapter extends RecyclerView.Adapter<BookmarkAdapter.ViewHolder> {

        public class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_title)
            TextView tvTitle;
            @BindView(R.id.imv_edit)
            View imvEdit;
            @BindView(R.id.imv_remove)
            View imvRemove;

            public ViewHolder(View view) {
                super(view);

                ButterKnife.bind(this, view);
            }
        }

        /**
         * This is the same list object passed in by the activity; insert, delete and
         * onBindViewHolder all read or change it directly.
         */
        private List<Bookmark> mDataset;

        // Provide a suitable constructor (depends on the kind of dataset)
        public BookmarkAdapter(List<Bookmark> myDataset) {
            mDataset = myDataset;
        }

        // Create new views (invoked by the layout manager)
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent,
                                             int viewType) {
            // create a new view
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.bookmark_item, parent, false);

            return new ViewHolder(v);
        }

        public void update(Bookmark bookmark) {
            // indexOf uses Bookmark.equals, so this finds the first list element equal to the
            // renamed object.
            int position = mDataset.indexOf(bookmark);
            notifyItemChanged(position);
        }

        public void delete(Bookmark bookmark) {
            // Deletes the folder and its words from the database, removes the first element equal
            // to bookmark, then redraws every row.
            SqliteHelper.getInstance(BookmarkActivity.this).deleteBookmark(bookmark.id);
            mDataset.remove(bookmark);
            notifyDataSetChanged();
        }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // - get element from your dataset at this position
            // - replace the contents of the view with that element
            final Bookmark b = mDataset.get(position);
            // b is captured by the listeners below, so they act on the bookmark bound here even
            // after insertions shift positions.
            holder.tvTitle.setText(b.name);
            holder.imvEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showRenameBookmarkFolder(b, b.name);
                }
            });

            holder.imvRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletion happens only after the user confirms; the negative button has no
                    // listener, so it just closes the dialog.
                    new AlertDialog.Builder(BookmarkActivity.this)
                            .setMessage("Are you sure you want to delete \"" + b.name + "\"")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    if (bookmarkAdapter != null) {
                                        bookmarkAdapter.delete(b);
                                    }
                                }
                            })
                            .setNegativeButton(android.R.string.no, null)
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the folder's name for the detail screen's title and its id for
                    // loading that folder's words.
                    BookmarkDetailActivity.launch(BookmarkActivity.this, b.name, b.id);
                }
            });
        }

        // Return the size of your dataset (invoked by the layout manager)
        @Override
        public int getItemCount() {
            return mDataset.size();
        }

        /**
         * New folders go first, matching the scroll to position 0 after creation. The range
         * notification rebinds every row so each row's bound position matches the shifted list.
         */
        public void insert(Bookmark bookmark) {
            mDataset.add(0, bookmark);
            notifyItemInserted(0);
            notifyItemRangeChanged(0, getItemCount());
        }
    }

}
