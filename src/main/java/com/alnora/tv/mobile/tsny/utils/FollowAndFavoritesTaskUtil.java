/*
 * Runs follow, favorite and play-history requests on AsyncTasks and reports each outcome to a
 * FollowAndFavoritesResult callback. Each public method first stores the callback in a static
 * field, plus the extra values for play history. It then creates a task whose final fields copy
 * those statics at construction, so a later call does not change which callback an earlier task
 * reports to. Every task maps the reply the same way: resultCode 0 calls success, 1009 calls
 * fail(true), and any other code or a null reply calls fail(false). Callbacks arrive in
 * onPostExecute on the main thread.
 */
package com.alnora.tv.mobile.tsny.utils;

import android.os.AsyncTask;

import com.tellato.xmedia.acpi.APIXMediaRecord;
import com.tellato.xmedia.acpi.APIXMediaWeMedia;
import com.tellato.xmedia.elements.ReturnRecordElement;
import com.tellato.xmedia.elements.ReturnWeMediaElement;

/**
 * @description: 关注与收藏的异步类
 */

public class FollowAndFavoritesTaskUtil {

    /**
     * These hold the addPlayHistory arguments only from the public call until the task is
     * constructed.
     */
    private static String mPlayID = "";
    private static String mPlayName = "";
    private static String mPlayProgress = "";

    /**
     * Callback for the task about to be created, overwritten by every public call. A task already
     * created keeps its own copy.
     */
    public static FollowAndFavoritesResult mResult;

    public static void addFollow(String userId, FollowAndFavoritesResult result) {
        // The task reads mResult in its field initializer, so this assignment must come before
        // construction. subscribeUser gets 1 here and 0 in cancelFollow.
        mResult = result;
        new AddFollow().execute(userId);
    }

    private static class AddFollow extends AsyncTask<String, Void, ReturnWeMediaElement> {
        /**
         * Captured when the task is created; a null callback would throw in onPostExecute.
         */
        private final FollowAndFavoritesResult mResult = FollowAndFavoritesTaskUtil.mResult;
        @Override
        protected ReturnWeMediaElement doInBackground(String... params) {
            APIXMediaWeMedia weMedia = new APIXMediaWeMedia();

            return weMedia.subscribeUser(params[0], 1);
        }

        @Override
        protected void onPostExecute(ReturnWeMediaElement result) {
            if (result != null && result.resultCode == 0) {
                mResult.success();

            } else {
                // 1009 is reported as fail(true), the parameter named noLogin. Other failures are
                // logged with their code when a reply exists.
                if (result != null && result.resultCode == 1009) {

                    mResult.fail(true);
                } else {
                    if (result != null) {
                        LogUtil.e("Test", result.resultCode + "");
                    }
                    mResult.fail(false);
                }

            }
            super.onPostExecute(result);
        }
    }

    public static void cancelFollow(String userId, FollowAndFavoritesResult result) {
        mResult = result;
        new CancelFollow().execute(userId);
    }

    private static class CancelFollow extends AsyncTask<String, Void, ReturnWeMediaElement> {
        private final FollowAndFavoritesResult mResult = FollowAndFavoritesTaskUtil.mResult;
        @Override
        protected ReturnWeMediaElement doInBackground(String... params) {
            APIXMediaWeMedia weMedia = new APIXMediaWeMedia();
            return weMedia.subscribeUser(params[0], 0);
        }

        @Override
        protected void onPostExecute(ReturnWeMediaElement result) {
            if (result != null && result.resultCode == 0) {
                mResult.success();
            } else {
                if (result != null && result.resultCode == 1009) {
                    mResult.fail(true);
                } else {
                    mResult.fail(false);
                }
            }
            super.onPostExecute(result);
        }
    }

    public static void addFavorites(String contentId, String type, FollowAndFavoritesResult result) {
        mResult = result;
        new AddFavorite().execute(contentId, type);
    }

    private static class AddFavorite extends AsyncTask<String, String, ReturnRecordElement> {
        private final FollowAndFavoritesResult mResult = FollowAndFavoritesTaskUtil.mResult;
        @Override
        protected ReturnRecordElement doInBackground(String... params) {

            APIXMediaRecord record = new APIXMediaRecord();
            // The third argument is 1 to add; CancelFavorite sends 0 for the same content and
            // type.
            return record.actionFavorites(params[0], params[1], 1);
        }

        @Override
        protected void onPostExecute(ReturnRecordElement result) {
            if (result != null && result.resultCode == 0) {
                mResult.success();
            } else {
                if (result != null && result.resultCode == 1009) {
                    mResult.fail(true);
                } else {
                    mResult.fail(false);
                }


            }
            super.onPostExecute(result);
        }

    }

    public static void cancelFavorites(String contentId, String type, FollowAndFavoritesResult result) {
        mResult = result;
        new CancelFavorite().execute(contentId, type);
    }

    private static class CancelFavorite extends AsyncTask<String, String, ReturnRecordElement> {
        private final FollowAndFavoritesResult mResult = FollowAndFavoritesTaskUtil.mResult;
        @Override
        protected ReturnRecordElement doInBackground(String... params) {

            APIXMediaRecord record = new APIXMediaRecord();
            return record.actionFavorites(params[0], params[1], 0);
        }

        @Override
        protected void onPostExecute(ReturnRecordElement result) {
            if (result != null && result.resultCode == 0) {
                mResult.success();
            } else {
                if (result != null && result.resultCode == 1009) {
                    mResult.fail(true);
                } else {
                    mResult.fail(false);
                }
            }
            super.onPostExecute(result);
        }
    }

    public static void deletePlayHistory(String assetId, String type, FollowAndFavoritesResult result) {
        mResult = result;
        new DeletePlayHistory().execute(assetId, type);
    }

    private static class DeletePlayHistory extends AsyncTask<String, String, ReturnRecordElement> {
        private final FollowAndFavoritesResult mResult = FollowAndFavoritesTaskUtil.mResult;
        @Override
        protected ReturnRecordElement doInBackground(String... params) {
            APIXMediaRecord record = new APIXMediaRecord();
            return record.deletePlayHistoryList(params[0], params[1], params[1]);
        }

        @Override
        protected void onPostExecute(ReturnRecordElement result) {
            if (result != null && result.resultCode == 0) {

                mResult.success();

            } else {
                if (result != null && result.resultCode == 1009) {

                    mResult.fail(true);
                } else {
                    mResult.fail(false);
                }
            }
            super.onPostExecute(result);
        }
    }
    public static void addPlayHistory(String assetId, String playID, String playProgress, String name, FollowAndFavoritesResult result) {
        mResult = result;
        mPlayID = playID;
        mPlayName = name;
        mPlayProgress = playProgress;
        // The static play values are set before the task is built, because its field initializers
        // read them at that moment.
        new FollowAndFavoritesTaskUtil.addPlayHistory().execute(assetId);
    }

    private static class addPlayHistory extends AsyncTask<String, Void, ReturnRecordElement> {
        private final FollowAndFavoritesResult mResult = FollowAndFavoritesTaskUtil.mResult;
        private final String mPlayID = FollowAndFavoritesTaskUtil.mPlayID;
        private final String mPlayName = FollowAndFavoritesTaskUtil.mPlayName;
        private final String mPlayProgress = FollowAndFavoritesTaskUtil.mPlayProgress;
        @Override
        protected ReturnRecordElement doInBackground(String... params) {
            APIXMediaRecord record = new APIXMediaRecord();
            return record.actionPlayHistory(params[0], "wemedia", mPlayID, mPlayName, "0", mPlayProgress);
        }

        @Override
        protected void onPostExecute(ReturnRecordElement result) {
            LogUtil.d("vivi", "addPlayHistory=>");
            if (result != null && result.resultCode == 0) {
                mResult.success();
            } else {
                if (result != null && result.resultCode == 1009) {
                    mResult.fail(true);
                } else {
                    mResult.fail(false);
                }
                if (result != null) {
                    LogUtil.d("vivi", "addPlayHistory=>" + result.resultCode);
                }
            }
            super.onPostExecute(result);
        }
    }



    /**
     * Outcome of one request; fail(true) means the server replied with 1009.
     */
    public interface FollowAndFavoritesResult {
        void success();

        void fail(boolean noLogin);
    }
}
