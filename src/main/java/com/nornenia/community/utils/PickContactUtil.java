/*
 * Wraps one contact pick. The constructor fixes whether the picker starts from an Activity or a
 * Fragment, and pickContact starts it with REQUEST_PICK_CONTACT. The page passes its
 * onActivityResult arguments to onActivityResult, which queries the returned URI and stores the
 * name and phone for the getters. Stored values persist until the next successful pick overwrites
 * them.
 */
package com.nornenia.community.utils;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

/**
 * 从通讯录选一个联系人：pickContact 打开系统的联系人电话列表，
 * 页面在 onActivityResult 里交给本类，选中后可取姓名和电话（电话去掉空格和横线）。
 */
public class PickContactUtil {

    private static final String TAG = "PickContactUtil";
    /**
     * onActivityResult accepts only this code, so a page using this class must not reuse it for
     * another request.
     */
    public static final int REQUEST_PICK_CONTACT = 0x1201;

    /**
     * Used for the content resolver and the error toast, even when a Fragment starts the pick.
     */
    private final Activity mActivity;
    private String mContactName;
    private String mContactPhone;

    /**
     * Non-null only with the Fragment constructor; it decides which page receives the result.
     */
    private Fragment mFragment;

    public PickContactUtil(Activity activity) {
        mActivity = activity;
    }

    /**
     * 由 Fragment 发起选择, 结果回到这个 Fragment 的 onActivityResult
     */
    public PickContactUtil(Fragment fragment) {
        // Taken at construction; if the fragment is not attached yet, getActivity returns null.
        mActivity = fragment.getActivity();
        mFragment = fragment;
    }

    public void pickContact() {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        pickContact(intent);
    }

    /**
     * 用指定的页面选联系人（例如应用自己的联系人列表）
     */
    public void pickContact(Intent intent) {
        try {
            if (mFragment != null) {
                mFragment.startActivityForResult(intent, REQUEST_PICK_CONTACT);
            } else {
                mActivity.startActivityForResult(intent, REQUEST_PICK_CONTACT);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "pickContact:" + e.getMessage());
            ToastUtil.shwoBottomToast(mActivity, "无法打开通讯录");
        }
    }

    /**
     * 是本类发起的选择并且选中了联系人时读出姓名电话并返回 true
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes, a cancelled pick or a result without a URI return false, leaving
        // the stored values unchanged.
        if (requestCode != REQUEST_PICK_CONTACT || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return false;
        }
        Uri uri = data.getData();
        Cursor cursor = null;
        try {
            // The projection order fixes the column indexes read below: 0 is the name and 1 is the
            // number.
            cursor = mActivity.getContentResolver().query(uri, new String[]{
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return false;
            }
            mContactName = cursor.getString(0);
            String phone = cursor.getString(1);
            // Example: "010-1234 5678" becomes "01012345678"; a null number becomes "".
            mContactPhone = phone == null ? "" : phone.replace(" ", "").replace("-", "");
            return true;
        } catch (Exception e) {
            LogUtils.e(TAG, "onActivityResult:" + e.getMessage());
            return false;
        } finally {
            // The cursor is closed on every path, including the early false return and exceptions.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Null until the first successful pick.
     */
    public String getContactName() {
        return mContactName;
    }

    public String getContactPhone() {
        return mContactPhone;
    }
}
