/*
 * Shows the details of one album passed in through the launching intent. onCreate takes the Album
 * from the extras, refreshes its fields from the album's XML config file, looks up the views, and
 * then fills the title and detail views from that same Album. readAlbumInfo must run before
 * initAlbumInfo, and findView must run before both init methods because they use the view fields
 * it sets. Text fields that are missing are shown through the fallback strings passed alongside
 * them.
 */
package com.nd.android.oversea.player.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.oversea.player.R;
import com.nd.android.oversea.player.SystemConst;
import com.nd.android.oversea.player.activity.base.BaseContentActivity;
import com.nd.android.oversea.player.control.XML.XMLParse;
import com.nd.android.oversea.player.model.bean.Album;
import com.nd.android.oversea.player.util.LogUtil;
import com.nd.android.oversea.player.util.PageShowUtil;
import com.nd.android.oversea.player.util.VideoUtil;

import java.io.File;
import java.util.Date;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

public class AlbumInfoActivity extends BaseContentActivity {
    public static final String TAG = "AlbumInfoActivity";
    /**
     * Album received from the intent; readAlbumInfo changes this same object in place, and
     * initAlbumInfo then reads it.
     */
    private Album mAlbum;
    private TextView mTitleView;
    private ImageView mCoverView;
    private TextView mAlbumNameView;
    private TextView mAlbumTypeView;
    private TextView mShowingTimeView;
    private TextView mAlbumCountView;
    private TextView mDirectorNameView;
    private TextView mActorNameView;
    private TextView mAlbumContentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.order_album_info);
        super.onCreate(savedInstanceState);
        // The launcher must put a Serializable Album under the key album_info; any other type
        // makes this cast throw ClassCastException.
        mAlbum = (Album) getIntent().getExtras().getSerializable("album_info");
        readAlbumInfo(mAlbum);
        findView();
        initTitle();
        initAlbumInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void readAlbumInfo(Album album) {
        // The config file is found from the album's directory and the xml extension. Any failure
        // from here on, such as a missing file or a parse error, drops into the catch and leaves
        // the album with the fields it arrived with.
        File file = XMLParse.getAlbumConfigFile(album.getAlbumDirectory(), "xml");
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // keep entity references unexpanded when reading the config file
            factory.setExpandEntityReferences(false);
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.parse(file);
            // This runs only after parsing succeeds, so the directory is replaced by the folder
            // that holds the config file.
            album.setAlbumDirectory(file.getParentFile());
            // The update time comes from the file's modification time, not from the XML content.
            album.setUpdateTime(new Date(file.lastModified()));
            album.setAlbumID(XMLParse.getDataFormTag(doc, "albumID", null));
            album.setAlbumName(XMLParse.getDataFormTag(doc, "albumName", null));
            album.setCount(XMLParse.getDataFormTag(doc, "count", null));
            album.setUpdate(XMLParse.getDataFormTag(doc, "update", null));
            // A non-numeric type value makes parseInt throw, which ends the read in the catch. The
            // fields set above keep their new values, while showingTime through albumURL keep
            // their old ones.
            album.setType(Integer.parseInt(XMLParse.getDataFormTag(doc, "type", "-1")));
            album.setShowingTime(XMLParse.getDataFormTag(doc, "showingTime", null));
            album.setDirector(XMLParse.getDataFormTag(doc, "director", null));
            album.setActor(XMLParse.getDataFormTag(doc, "actor", null));
            album.setIntroduce(XMLParse.getDataFormTag(doc, "introduce", null));
            album.setAlbumURL(XMLParse.getDataFormTag(doc, "albumURL", null));
        } catch (Exception e) {
            // Errors are only logged, and the screen still shows whatever the Album holds.
            LogUtil.e(TAG, "readAlbumInfo error");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        return true;
    }

    private void findView() {
        mTitleView = (TextView) findViewById(R.id.top_title);
        mCoverView = (ImageView) findViewById(R.id.play_image);
        mAlbumNameView = (TextView) findViewById(R.id.display_name);
        mAlbumTypeView = (TextView) findViewById(R.id.album_type);
        mShowingTimeView = (TextView) findViewById(R.id.run_time);
        mAlbumCountView = (TextView) findViewById(R.id.album_count);
        mDirectorNameView = (TextView) findViewById(R.id.director_name);
        mActorNameView = (TextView) findViewById(R.id.actor_name);
        mAlbumContentView = (TextView) findViewById(R.id.album_content);
    }

    /**
     * 初始化标题
     */
    private void initTitle() {
        mTitleView.setText(getString(R.string.order_label_albumInfo_title));
    }

    /**
     * 初始化专辑信息
     */
    private void initAlbumInfo() {
        // When there is no cover bitmap, the default poster drawable is shown instead.
        Bitmap bitmap = VideoUtil.getCoverFileBitmap(mAlbum);
        if (bitmap == null) {
            mCoverView.setImageResource(R.drawable.bg_poster_default);
        } else {
            mCoverView.setImageBitmap(bitmap);
        }

        mAlbumNameView.setText(PageShowUtil.convertStringInfo(mAlbum.getAlbumName(),
                getString(R.string.common_global_unknow)));

        mAlbumTypeView.setText(getString(R.string.order_label_albumInfo_albumType,
                SystemConst.convertAlbumType(this, mAlbum.getType())));

        mShowingTimeView.setText(getString(R.string.order_label_albumInfo_showingTime,
                PageShowUtil.convertStringInfo(mAlbum.getShowingTime(),
                        getString(R.string.common_global_unknow))));

        // Update and count are joined into one line. For example, update 12 and count 40 give
        // 12(40), and a null update with count 40 gives the unknown-update label followed by (40).
        String updateText;
        if (mAlbum.getUpdate() != null) {
            updateText = mAlbum.getUpdate();
        } else {
            updateText = getString(R.string.order_label_updateNum_unknown);
        }

        String countText;
        if (mAlbum.getCount() != null) {
            countText = "(" + mAlbum.getCount() + ")";
        } else {
            countText = "(" + getString(R.string.order_label_totalNum_unknown) + ")";
        }
        mAlbumCountView.setText(updateText + countText);

        // Director, actor and introduction fall back to the empty-text string, while name and
        // showing time fall back to the unknown string.
        mDirectorNameView.setText(getString(R.string.order_label_albumInfo_director,
                PageShowUtil.convertStringInfo(mAlbum.getDirector(),
                        getString(R.string.common_global_empty))));

        mActorNameView.setText(getString(R.string.order_label_albumInfo_actor,
                PageShowUtil.convertStringInfo(mAlbum.getActor(),
                        getString(R.string.common_global_empty))));

        mAlbumContentView.setText(PageShowUtil.convertStringInfo(mAlbum.getIntroduce(),
                getString(R.string.common_global_empty)));
    }
}
