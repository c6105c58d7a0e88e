/*
 * Lets the user pick one avatar image, either taken with the camera or chosen from the album, and
 * returns that image's path to the calling screen. Tapping the adapter's add tile opens a pick
 * dialog. Its listener opens ImageGridActivity under REQUEST_CODE_SELECT, and tapping an existing
 * image opens ImagePreviewDelActivity under REQUEST_CODE_PREVIEW. onActivityResult then appends
 * the picked items to selImageList, or replaces the list with the previewed one. selImageList is
 * the one list that the adapter, the pick limit and submit all read, so every change to it is
 * followed by setImages and notifyDataSetChanged.
 */
package com.daltevo.internet.doctor.helper.activity;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.toast.ToastUtils;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.BaseActivity;
import com.daltevo.internet.doctor.activity.login.cert.CertInstructionActivity;
import com.daltevo.internet.doctor.adapter.ImagePickerAdapter2;
import com.daltevo.internet.doctor.bean.ImageItem;
import com.daltevo.internet.doctor.image.ImageGridActivity;
import com.daltevo.internet.doctor.image.ImagePicker;
import com.daltevo.internet.doctor.image.ImagePreviewDelActivity;
import com.daltevo.internet.doctor.util.BitmapUtil;
import com.daltevo.internet.doctor.view.DialogUtils;

import java.util.ArrayList;

import me.jessyan.autosize.internal.CancelAdapt;

public class UploadPhotoActivity extends BaseActivity implements CancelAdapt,ImagePickerAdapter2.OnRecyclerViewItemClickListener {


    @BindView(R.id.lin_back)
    public LinearLayout lin_back;

    @BindView(R.id.title)
    public TextView title;

    @BindView(R.id.iv_more)
    public ImageView iv_more;


    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.iv_addphoto)
    public ImageView iv_addphoto;

    @BindView(R.id.tv_submit)
    public TextView tv_submit;




    /**
     * Position value that onItemClick treats as the add tile rather than as an image to preview.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;

    private ImagePickerAdapter2 adapter;
    private ArrayList<ImageItem> selImageList; //当前选择的所有图片
    /**
     * The pick dialog subtracts the current selection from this limit. With 1, a second pick is
     * allowed only after the first image is removed in preview.
     */
    private int maxImgCount = 1;               //允许选择图片最大数

    private RxPermissions rxPermissions;

    @Override
    public void setContentLayout() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(false)
                .statusBarColor(R.color.white).init();
        setContentView(R.layout.activity_uploadphoto);
    }

    @Override
    public void dealLogicAfterInitView() {
        title.setText("上传头像");
        iv_more.setVisibility(View.GONE);

        lin_back.setOnClickListener(this);
        iv_addphoto.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        // Built before the views so the camera callback can request the permission.
        rxPermissions = new RxPermissions(this);

        photoPickDialogListener = new DialogUtils.PhotoPickDialogListener() {

            @Override
            public void cameraClick(View v) {
                // Only the camera path asks for a runtime permission; the album path below opens
                // the grid directly.
                rxPermissions.request(Manifest.permission.CAMERA).subscribe(granted -> {
                    if (granted) {
                        if (BitmapUtil.existSDCard()) {

                            // Remaining slots: with nothing selected the limit is 1 - 0 = 1, and
                            // with one image selected it is 1 - 1 = 0. selImageList is read at
                            // click time, so initView must already have created it.
                            ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                            //打开选择,本次允许选择的数量

                            Intent intent = new Intent(UploadPhotoActivity.this, ImageGridActivity.class);
                            // The TAKE extra marks this launch as a camera capture rather than
                            // plain album browsing.
                            intent.putExtra("TAKE", true);
                            startActivityForResult(intent, REQUEST_CODE_SELECT);
                        } else {
                            ToastUtils.show("设备没有SD卡");
                        }

                    } else {
                        // Oups permission denied
                        ToastUtils.show("请申请相应权限");
                    }
                });


            }

            @Override
            public void albumClick(View v) {
                ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                //打开选择,本次允许选择的数量
                Intent intent = new Intent(UploadPhotoActivity.this, ImageGridActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SELECT);

            }
        };
    }

    @Override
    public void initView() {

        selImageList = new ArrayList<>();
        // The adapter is given the same list object that the result handlers later fill, together
        // with the same limit of 1.
        adapter = new ImagePickerAdapter2(this, selImageList, maxImgCount, false);
        adapter.setOnItemClickListener(this);

        // Three-column grid. Nested scrolling is turned off so the grid does not scroll on its own
        // inside the page.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void onClickEvent(View view) {


        switch (view.getId()) {

            case R.id.lin_back:
                finish();
                break;

            case R.id.iv_addphoto:
                // This button opens the instruction screen, not the picker; picking only starts
                // from the adapter's add tile.
                Intent goinstruction = new Intent(UploadPhotoActivity.this, CertInstructionActivity.class);
                startActivity(goinstruction);

                break;

            case R.id.tv_submit:
                // Only the first selected item is returned, as AVATAR_URI with result code 3.
                // finish runs either way, so an empty selection leaves the caller with no data set
                // here.
                if (selImageList != null && selImageList.size() > 0) {

                    Intent intent = new Intent();
                    intent.putExtra("AVATAR_URI", selImageList.get(0).path);
                    setResult(3, intent);
                }
                finish();

                break;

            default:
                break;
        }


    }


    private DialogUtils.PhotoPickDialogListener photoPickDialogListener;


    /**
     * Holds the list from the most recent result and is overwritten by each one.
     */
    ArrayList<ImageItem> images = null;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code and the result code must both match. A preview result replaces the
        // whole selection, while a grid result is appended to it.
        if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            //预览图片返回
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (images != null) {
                    // Clearing before addAll keeps deletions made in the preview screen.
                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                    adapter.notifyDataSetChanged();
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    // Appending relies on the grid's limit having been set to the remaining slots,
                    // which keeps the list within maxImgCount.
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                    adapter.notifyDataSetChanged();
                    StringBuffer sb = new StringBuffer();
                    if (selImageList != null && selImageList.size() != 0) {
                        for (int i = 0; i < selImageList.size(); i++) {
                            if (selImageList.size() != i + 1) {
                                sb.append(selImageList.get(i).path + ",");

                            } else {
                                sb.append(selImageList.get(i).path);
                            }

                        }
                    }

                }
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The switch runs on the adapter position, so a real image at any index of 0 or more goes
        // to preview.
        switch (position) {
            case IMAGE_ITEM_ADD:
                DialogUtils.showPhotoPickDialog(UploadPhotoActivity.this, photoPickDialogListener);
                break;
            default:
                //打开预览
                Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
                // The preview gets the adapter's current list and the tapped index. Its edited
                // list comes back through REQUEST_CODE_PREVIEW and replaces selImageList.
                intentPreview.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) adapter.getImages());
                intentPreview.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
                intentPreview.putExtra("extra_from_items", true);
                startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);

                break;
        }
    }


}
