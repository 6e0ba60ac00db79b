/*
 * Lets the user write a short text entry for the date passed in the starting intent, attach at
 * most one picture, and send it to the server. A picked picture is uploaded over HTTP straight
 * away, and the fid the server returns is kept. Publishing then sends a rizhiset request through
 * APIConnection with the text, the date and, while the picture is still in the grid, that fid.
 * Replies arrive in mHandler, which is registered in onCreate and removed in onDestroy, and it
 * closes the screen once a rizhiset reply has an empty ustr.
 */
package com.belnodor.template.ui.acty;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalnelia.sdk.APIConnection;
import com.jalnelia.sdk.JSONArray;
import com.jalnelia.sdk.JSONObject;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.belnodor.dev.lib_uiframework.utils.ToastUtils;
import com.belnodor.template.R;
import com.belnodor.template.jalnelia.i052.ToastUtil;
import com.belnodor.template.ui.adapter.ImageAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;

public class UploadFeelingActivity extends AppCompatActivity {


    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.iv_select_date)
    ImageView ivSelectDate;
    @BindView(R.id.tv_del)
    ImageView tvDel;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.tv_pulish)
    TextView tvPulish;
    private String TAG = getClass().getSimpleName();
    /**
     * Backing list of the grid adapter, shared with the picker result, the upload callback and the
     * delete button. Picture paths come first and the "add" tile last, so the size is one more
     * than the number of pictures; one picked picture gives [path, "add"], size 2.
     */
    private LinkedList<String> images = new LinkedList<>();
    private ImageAdapter imageAdapter;
    /**
     * Request code for the picker; onActivityResult only takes a picker result that carries it.
     */
    private final int IMAGE_PICKER = 0X1111;
    /**
     * Server id of the last successful upload; it is null at start and again after delete.
     */
    private String fid;
    private int year;
    private int month;
    private int day;
    private int week;
    @BindView(R.id.tv_date_show)
    TextView tvDateShow;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From Lollipop on, content is laid out behind a transparent status bar; older versions
        // keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_upload_feeling);
        ButterKnife.bind(this);
        // mHandler is created on the main thread, so server replies it receives are handled there.
        // It is removed in onDestroy.
        APIConnection.registerHandler(mHandler);
        // The "add" tile is in the list before the adapter is built, so the grid opens with a tile
        // that starts the picker.
        images.add("add");
        imageAdapter = new ImageAdapter(R.layout.item_image, images);
        recycler.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        recycler.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // With a picture present the list has two entries, so any tap, even on the "add"
                // tile, is refused; this keeps the entry to one picture. Without a picture, only a
                // tap on the "add" tile opens the picker.
                if (adapter.getData().size() >= 2) {
                    ToastUtils.show(getApplicationContext(), "最多只能选择一张图");
                } else {
                    if ("add".equals(adapter.getData().get(position))) {
                        Intent intent = new Intent(UploadFeelingActivity.this, ImageGridActivity.class);
                        // The limit is set on the shared picker instance, so it also holds for
                        // later uses of the picker until something else changes it.
                        ImagePicker.getInstance().setSelectLimit(1);//最大图片选择数量
                        startActivityForResult(intent, IMAGE_PICKER);
                    }
                }
            }
        });
        // A missing extra falls back to 0, shown as "0/0/0" followed by spaces; rizhiset sends the
        // same values.
        year = getIntent().getIntExtra("year", 0);
        month = getIntent().getIntExtra("month", 0);
        day = getIntent().getIntExtra("day", 0);
        tvDateShow.setText(year + "/" + month + "/" + day + "     ");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with any other result code, such as a cancelled pick, are ignored without a
        // message.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == IMAGE_PICKER) {
                // This local list shadows the field, so this.images below is the grid list. Only
                // the first picked item is used, which matches the selection limit of 1.
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                String path = images.get(0).path;
                // The upload starts before the path is added to the grid; its failure callback
                // later removes that same path again.
                uploadImage(path);
                // addFirst keeps the "add" tile last, so the list becomes [path, "add"].
                this.images.addFirst(path);
                imageAdapter.notifyDataSetChanged();
            } else {
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 上传图片
     */
    private void uploadImage(String filePath) {
        HttpUtils httpUtils = new HttpUtils();
        File file = new File(filePath);
        RequestParams params = new RequestParams();
        params.addBodyParameter("local_file", file);
        params.addBodyParameter("proj", APIConnection.server_info.optString("proj"));
        // Sends a multipart POST with the file and the project name from server_info to the
        // upload_to address, and the callback methods receive the outcome.
        httpUtils.send(HttpRequest.HttpMethod.POST, APIConnection.server_info.optString("upload_to"), params, new RequestCallBack<Object
                >() {
            @Override
            public void onSuccess(ResponseInfo<Object> info) {
                try {
                    JSONObject jsonObject = new JSONObject(info.result.toString());
                    // fid stays set until delete clears it, and rizhiset attaches it only while
                    // the picture is still in the grid.
                    fid = jsonObject.optString("fid");
                    jsonObject.s("fid").equals("");
                } catch (Exception e) {
                    throw rethrow(e);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.i("Test", msg);
                // The picture leaves the grid, so the entry is not published as if it held it.
                images.remove(filePath);
                imageAdapter.notifyDataSetChanged();
                ToastUtil.showShortToast(getApplicationContext(), "图片上传失败");
            }

            // Rethrows the exception unchanged, checked or not
            @SuppressWarnings("unchecked")
            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        });
    }


    /**
     * 保存到日志
     */
    private void rizhiset(String content) {
        // Builds the request that both publish and delete send; delete passes empty content.
        JSONObject jsonObject = new JSONObject();
        jsonObject.xput("obj", "user");
        jsonObject.xput("act", "rizhiset");
        jsonObject.xput("value", content);
        // "pictures" is sent as a JSON array serialized to text, for example the string ["f1"],
        // not as a nested array. It is left out when no upload has succeeded or the picture was
        // removed from the grid (only the "add" tile left).
        if (!TextUtils.isEmpty(fid) && images.size() > 1) {
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(fid);
            jsonObject.xput("pictures", jsonArray.toString());
        }
        // The date fields come from the starting intent, so every entry is tied to the date this
        // screen was opened for.
        jsonObject.xput("year", year);
        jsonObject.xput("month", month);
        jsonObject.xput("day", day);
        Log.e(TAG, jsonObject.toString());
        // The reply comes back later, in mHandler.
        APIConnection.send(jsonObject);
    }

    /**
     * The field is set when the activity is constructed, so it already exists when onCreate
     * registers it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages without an object are ignored; any other obj must be a JSONObject, or the
            // cast throws.
            if (msg.obj == null) {
                return;
            }
            JSONObject jsoninfo = (JSONObject) msg.obj;
            Log.e(TAG, jsoninfo.toString());
            String info = jsoninfo.toString();
            // An empty ustr marks success. This test also matches the reply to the empty request
            // that delete sends, so a successful delete closes the screen as well.
            if (jsoninfo.s("obj").equals("user") && jsoninfo.s("act").equals("rizhiset") && TextUtils.isEmpty(jsoninfo
                    .s("ustr"))) {
                ToastUtil.showShortToast(getApplicationContext(), "设置成功");
                finish();
            } else if (jsoninfo.s("obj").equals("homeworkList") && jsoninfo.s("act").equals("get")) {
                String ustr = jsoninfo.s("ustr");
                if (TextUtils.isEmpty(ustr)) {
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        APIConnection.removeHandler(mHandler);
    }

    /**
     * Clicks on the input field also arrive here but match no case, so they do nothing.
     */
    @OnClick({R.id.tv_del, R.id.et_input, R.id.tv_pulish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_del:
                etInput.setText("");
                // The list is cleared and refilled rather than replaced, because the adapter and
                // the upload callback both hold this same list object.
                images.clear();
                images.add("add");
                fid = null;
                imageAdapter.setNewData(images);
                /** 传空值清除数据了*/
                rizhiset("");

                break;
            case R.id.tv_pulish:
                // Only an exactly empty text is rejected; text made only of spaces is still sent.
                if (etInput.getText().toString().equals("")) {
                    ToastUtil.showShortToast(getApplicationContext(), "想法不能为空");
                    return;
                }
                rizhiset(etInput.getText().toString());
                break;
        }
    }
}
