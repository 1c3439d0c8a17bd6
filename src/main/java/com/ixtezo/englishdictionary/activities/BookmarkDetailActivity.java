/*
 * launch packs a folder name and id into the intent, and onCreate reads the id to load that
 * folder's words through SqliteHelper and the name for the title. A tap on a word opens it in
 * DictActivity, and the delete button removes it from the folder. The adapter changes the loaded
 * list in place after each database delete and calls checkEmptyBookmarks, so the empty-state text
 * follows the word count.
 */
package com.ixtezo.englishdictionary.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtezo.englishdictionary.R;
import com.ixtezo.englishdictionary.model.BookmarkWord;

import java.util.List;

import utils.SqliteHelper;

/**
 * Shows the words saved in one bookmark folder, identified by the extras that launch puts in the
 * intent.
 */
public class BookmarkDetailActivity extends AppCompatActivity {
    @BindView(R.id.rec_word_list)
    RecyclerView revWordList;
    @BindView(R.id.imv_back)
    View imvBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_no_items)
    View tvNoItems;

    private BookmarkWordAdapter bookmarkWordAdapter;

    /**
     * These extra keys must match the ones read in onCreate: bookmark_id for loading and
     * bookmark_name for the title.
     */
    public static void launch(Context context, String title, long bookmarkId) {
        Intent intent = new Intent(context, BookmarkDetailActivity.class);
        intent.putExtra("bookmark_name", title);
        intent.putExtra("bookmark_id", bookmarkId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bookmark_detail);
        ButterKnife.bind(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        revWordList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        revWordList.setLayoutManager(layoutManager);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.recyclerview_divider);
        dividerItemDecoration.setDrawable(drawable);
        revWordList.addItemDecoration(dividerItemDecoration);

        // Without the extra, the id falls back to 0 and the query runs for that id.
        List<BookmarkWord> words = SqliteHelper.getInstance(this).getBookmarkData(getIntent().getLongExtra("bookmark_id", 0));

        bookmarkWordAdapter = new BookmarkWordAdapter(words);
        revWordList.setAdapter(bookmarkWordAdapter);

        // Runs after setAdapter so the empty-state text reflects the words just loaded.
        checkEmptyBookmarks();

        imvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tvTitle.setText(getIntent().getStringExtra("bookmark_name"));
    }

    /**
     * Shows tvNoItems only when the adapter holds zero words; it is called after loading and after
     * each removal.
     */
    private void checkEmptyBookmarks() {
        if (bookmarkWordAdapter.getItemCount() == 0) {
            tvNoItems.setVisibility(View.VISIBLE);
        } else {
            tvNoItems.setVisibility(View.GONE);
        }
    }

    /**
     * Binds each BookmarkWord to a row with its title and meaning, a tap that opens the word, and
     * a delete button.
     */
    public class BookmarkWordAdapter extends RecyclerView.Adapter<BookmarkWordAdapter.ViewHolder> {

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvTitle;
            TextView tvMeaning;
            View imvRemove;

            public ViewHolder(View view) {
                super(view);
                tvTitle = view.findViewById(R.id.tv_title);
                tvMeaning = view.findViewById(R.id.tv_meaning);
                imvRemove = view.findViewById(R.id.imv_delete);
            }
        }

        private List<BookmarkWord> mDataset;

        public List<BookmarkWord> getData() {
            return mDataset;
        }

        /**
         * Swaps in a new list reference, so later removals act on the new list, and redraws every
         * row.
         */
        public void setData(List<BookmarkWord> mDataset) {
            this.mDataset = mDataset;
            notifyDataSetChanged();
        }

        // Provide a suitable constructor (depends on the kind of dataset)
        public BookmarkWordAdapter(List<BookmarkWord> myDataset) {
            mDataset = myDataset;
        }

        // Create new views (invoked by the layout manager)
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent,
                                             int viewType) {
            // create a new view
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.bookmark_word_item, parent, false);

            return new ViewHolder(v);
        }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // - get element from your dataset at this position
            // - replace the contents of the view with that element
            final BookmarkWord w = mDataset.get(position);
            holder.tvTitle.setText(w.title);
            holder.tvMeaning.setText(w.meaning);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the word id, spelling and phonetic text so DictActivity can show the
                    // entry for this word.
                    Intent intent = new Intent(BookmarkDetailActivity.this, DictActivity.class);
                    intent.putExtra("word_id", mDataset.get(position).wordId);
                    intent.putExtra("word", mDataset.get(position).title);
                    intent.putExtra("phonetic", mDataset.get(position).phonetic);
                    startActivity(intent);
                }
            });

            holder.imvRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the link between this word and this folder using the pair of ids,
                    // then drops w from the in-memory list.
                    SqliteHelper.getInstance(BookmarkDetailActivity.this).deleteBookmarkData(w.wordId, w.bookmarkid);
                    mDataset.remove(w);
                    // Rows after the removed one move up a place, so rebinding them from position
                    // onward gives their click listeners the new positions they capture.
                    notifyItemRemoved(position);
                    notifyItemRangeChanged(position, getItemCount());
                    // A removal can empty the folder, so the empty-state text is checked again.
                    checkEmptyBookmarks();
                }
            });
        }

        // Return the size of your dataset (invoked by the layout manager)
        @Override
        public int getItemCount() {
            return mDataset.size();
        }


    }

}
