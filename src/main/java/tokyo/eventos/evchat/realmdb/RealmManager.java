/*
 * Wraps the app's local Realm database behind one shared object, and threads, messages and the
 * master user record are read, written and deleted through it. Every public method first calls
 * openRealm, which lazily opens or reopens the cached default Realm in mRealm, then either queries
 * it directly or runs a transaction on it. Writes that use executeTransactionAsync run their body
 * on a background Realm and report back through the success and error lambdas, while the others
 * block until committed. New local rows get numeric ids by reading the current maximum and adding
 * one inside the same transaction.
 */
package tokyo.eventos.evchat.realmdb;

import android.content.Context;

import androidx.annotation.NonNull;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import tokyo.eventos.evchat.feature.chat.IChatListener;
import tokyo.eventos.evchat.feature.talklist.GetMasterUserCallBack;
import tokyo.eventos.evchat.iview.IMessageLocalView;
import tokyo.eventos.evchat.iview.IThreadLocalView;
import tokyo.eventos.evchat.iview.SaveLocalListener;
import tokyo.eventos.evchat.models.ChatSegment;
import tokyo.eventos.evchat.models.MasterUser;
import tokyo.eventos.evchat.models.MessageEntity;
import tokyo.eventos.evchat.models.ThreadEntity;
import tokyo.eventos.evchat.models.UserManager;
import tokyo.eventos.evchat.utils.AppLog;
import tokyo.eventos.evchat.utils.DateTimeUtils;

public class RealmManager {
    /**
     * Created on the first getInstance call and shared by every caller afterwards.
     */
    private static RealmManager instance;
    /**
     * Cached Realm reused across calls; openRealm replaces it when it is null or has been closed,
     * such as after removeAllDb.
     */
    private Realm mRealm;

    public static RealmManager getInstance() {
        if (instance == null) {
            instance = new RealmManager();
        }
        return instance;
    }

    /**
     * Both branches open the default instance; the else-if covers a cached instance that was
     * closed, since a closed Realm cannot be queried.
     */
    private void openRealm() {
        if (mRealm == null) {
            mRealm = Realm.getDefaultInstance();

        } else if (mRealm.isClosed()) {
            mRealm = Realm.getDefaultInstance();
        }
    }

    /**
     * Hands out the same cached instance used internally, so a caller that closes it makes the
     * next call reopen it.
     */
    public Realm getRealm() {
        openRealm();
        return mRealm;
    }

    public void closeRealm() {
    }

    /**
     * save basic info master user
     */
    public void saveMasterUser() {
        // The record is filled from the current user and the ChatSegment values before the
        // transaction, and the transaction body only assigns its idMaster.
        MasterUser masterUser = new MasterUser();
        masterUser.setUserEntity(UserManager.getInstance().getUserEntity());
        masterUser.setChat_segment1(ChatSegment.CHAT_SEGMENT_1);
        masterUser.setChat_segment2(ChatSegment.CHAT_SEGMENT_2);
        masterUser.setChat_segment3(ChatSegment.CHAT_SEGMENT_3);
        masterUser.setUser_identify_code(ChatSegment.USER_IDENTIFY_CODE);
        openRealm();
        mRealm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(@NonNull Realm realm) {
                // A match needs all four values equal, so a change in any segment or in the
                // identify code leads to a new record with a fresh id.
                MasterUser isExitsMasterUser = realm.where(MasterUser.class)
                        .equalTo("chat_segment1", ChatSegment.CHAT_SEGMENT_1)
                        .equalTo("chat_segment2", ChatSegment.CHAT_SEGMENT_2)
                        .equalTo("chat_segment3", ChatSegment.CHAT_SEGMENT_3)
                        .equalTo("user_identify_code", ChatSegment.USER_IDENTIFY_CODE)
                        .findFirst();
                if (isExitsMasterUser == null) {
                    AppLog.log("Check Master User Null. Save New!!");
                    // Next id is max plus one, e.g. existing ids 0 to 4 give 5; on an empty table
                    // max returns null, so the first record gets 0.
                    Number number = realm.where(MasterUser.class).max("idMaster");
                    long idSystem;
                    if (number != null) {
                        idSystem = number.longValue() + 1;
                    } else {
                        idSystem = 0L;
                    }
                    masterUser.setIdMaster(idSystem);
                    realm.insertOrUpdate(masterUser);
                } else {
                    AppLog.log("Update Master User.");
                    // Keeps the stored idMaster instead of allocating a new one, so repeated saves
                    // for the same segments share one id.
                    masterUser.setIdMaster(isExitsMasterUser.getIdMaster());
                    realm.insertOrUpdate(masterUser);
                }
            }
        }, () -> {
            closeRealm();
            AppLog.log("saveMasterUser!!");
        }, error -> {
            closeRealm();
            AppLog.log("saveMasterUser Error!!", error.getMessage());
        });
    }

    /**
     * get info master user
     *
     * @param masterUserCallBack
     */
    public void getUserExits(GetMasterUserCallBack masterUserCallBack) {
        openRealm();
        // Unlike checkMasterUser this matches only user_identify_code and answers synchronously;
        // the callback receives null when no record exists.
        masterUserCallBack.returnMasterUser(
                mRealm.where(MasterUser.class)
                        .equalTo("user_identify_code", ChatSegment.USER_IDENTIFY_CODE)
                        .findFirst());
    }


    /**
     * check info current Master User
     *
     * @param masterUserCallBack
     */
    public void checkMasterUser(GetMasterUserCallBack masterUserCallBack) {
        openRealm();
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                MasterUser masterUser = realm.where(MasterUser.class)
                        .equalTo("chat_segment1", ChatSegment.CHAT_SEGMENT_1)
                        .equalTo("chat_segment2", ChatSegment.CHAT_SEGMENT_2)
                        .equalTo("chat_segment3", ChatSegment.CHAT_SEGMENT_3)
                        .equalTo("user_identify_code", ChatSegment.USER_IDENTIFY_CODE)
                        .findFirst();
                // The callback runs inside the open synchronous transaction, before commit, and
                // receives null when no record matches all four values.
                masterUserCallBack.returnMasterUser(masterUser);
            }
        });
    }

    /**
     * save list thread
     *
     * @param listThread
     * @param realm
     */
    public void saveListThread(List<ThreadEntity> listThread, final CallBackRealm realm) {
        openRealm();
        // The callback parameter is already named realm, so the lambda uses realm1 for the
        // background Realm instance.
        mRealm.executeTransactionAsync(realm1 -> {
            for (ThreadEntity thread : listThread) {
                // Copies the final chat's text into finalMessage before each insert so the stored
                // thread carries it as a plain field; threads without a final chat or message keep
                // whatever finalMessage they already hold.
                if (thread.getFinalChat() != null && thread.getFinalChat().getMessage() != null) {
                    thread.setFinalMessage(thread.getFinalChat().getMessage());
                }
                realm1.insertOrUpdate(thread);
            }
        }, () -> {
            closeRealm();
            realm.executeSuccess();
            AppLog.log("saveListThread Success!!");
        }, error -> {
            closeRealm();
            // executeFailure has a default empty body, so callers that only implement
            // executeSuccess ignore errors.
            realm.executeFailure();
            AppLog.log("saveListThread Error!!", error.getMessage());
        });
    }

    /**
     * save a thread to local realm
     *
     * @param thread
     */
    public void saveOrUpdateThread(ThreadEntity thread) {
        openRealm();
        mRealm.executeTransactionAsync(realm -> {
            // Same final chat to finalMessage copy as saveListThread, applied to a single thread.
            if (thread.getFinalChat() != null && thread.getFinalChat().getMessage() != null) {
                thread.setFinalMessage(thread.getFinalChat().getMessage());
            }
            realm.insertOrUpdate(thread);
        }, () -> {
            closeRealm();
            AppLog.log("saveOrUpdateThreadSuccess!!");
        }, error -> {
            closeRealm();
            AppLog.log("saveOrUpdateThread Error!!", error.getMessage());
        });
    }

    /**
     * get all threads
     *
     * @param listener
     */

    public void getListThread(String identify, IThreadLocalView listener) {
        openRealm();
        // Returns every thread in the given segment, newest lastMessage first; the results stay
        // bound to mRealm and go straight to the listener.
        RealmResults<ThreadEntity> threads = mRealm.where(ThreadEntity.class)
                .sort("lastMessage", Sort.DESCENDING)
                .equalTo("segmentId", identify)
                .findAll();
        listener.showListThread(threads);
    }

    /**
     * update a thread with message is sent
     */
    public void updateFinalMessage(final ThreadEntity thread) {
        openRealm();
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(@NonNull Realm realm) {
                // Loads the stored row by id and copies only finalMessage and lastMessage from the
                // passed object; if the thread is not stored nothing is written.
                ThreadEntity thread1 = realm.where(ThreadEntity.class)
                        .equalTo("id", thread.getId())
                        .findFirst();
                if (thread1 != null) {
                    thread1.setFinalMessage(thread.getFinalMessage());
                    thread1.setLastMessage(thread.getLastMessage());
                    realm.insertOrUpdate(thread1);
                }
            }
        });
    }

    /**
     * update number of unread messages
     *
     * @param threadId
     * @param numberMessageUnRead
     */
    public void updateUnreadMessage(final long threadId, final int numberMessageUnRead) {
        openRealm();
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(@NonNull Realm realm) {
                // Only the unread count changes; an unknown threadId leaves the database
                // untouched.
                ThreadEntity thread1 = realm.where(ThreadEntity.class)
                        .equalTo("id", threadId).findFirst();
                if (thread1 != null) {
                    thread1.setUnreadMessages(numberMessageUnRead);
                    realm.insertOrUpdate(thread1);
                }
            }
        });
    }

    /**
     * delete all thread
     *
     * @param callBackRealm
     */
    public void removeAllThread(final CallBackRealm callBackRealm) {
        openRealm();
        mRealm.executeTransactionAsync(realm -> {
            // Deletes every stored thread regardless of segment; messages are not touched.
            RealmResults<ThreadEntity> results = realm.where(ThreadEntity.class)
                    .findAll();
            if (results != null) {
                results.deleteAllFromRealm();
                AppLog.log("removeAllThread Success!!!!");
            } else {
                AppLog.log("removeAllThread Error!!!!");
            }
        }, callBackRealm::executeSuccess, error -> {
            // On failure the stack trace is printed and the caller's executeFailure runs; success
            // goes straight to executeSuccess.
            error.printStackTrace();
            callBackRealm.executeFailure();
        });
    }

    /**
     * delete a thread
     *
     * @param thread
     */
    public void removeThread(final ThreadEntity thread) {
        openRealm();
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(@NonNull Realm realm) {
                // Matches on id, while the not-found log reports the thread's tid.
                ThreadEntity thread1 = realm.where(ThreadEntity.class).equalTo("id", thread.getId()).findFirst();
                if (thread1 != null) {
                    thread1.deleteFromRealm();
                } else {
                    AppLog.log("removeThread", thread.getTid() + " Not exits local db.");
                }
            }
        });
    }

    /**
     * get list message for local display
     *
     * @param threadId
     * @param listener
     */
    public void getListMessageFirstTime(long threadId, IMessageLocalView listener) {
        openRealm();
        // Fetches up to the 50 newest messages of the thread but hands at most the first 30 to the
        // listener, e.g. 45 stored gives the 30 newest, 20 stored gives all 20.
        RealmResults<MessageEntity> messages = mRealm.where(MessageEntity.class)
                .equalTo("threadId", threadId)
                .sort("createdAt", Sort.DESCENDING)
                .limit(50)
                .findAll();

        if (messages.size() > 30) {
            listener.showListMessageLocal(messages.subList(0, 30));
        } else {
            listener.showListMessageLocal(messages);
        }
    }

    /**
     * get list message for local display when user load more messages
     *
     * @param date
     * @param threadId
     * @param listener
     */
    public void getListMessageLoadMoreSync(Date date, long threadId, IMessageLocalView listener) {
        openRealm();
        // lessThan is strict, so passing the createdAt of the oldest shown message returns only
        // older ones without repeating it; the same 50-then-30 cut applies.
        RealmResults<MessageEntity> messages = mRealm.where(MessageEntity.class)
                .equalTo("threadId", threadId)
                .lessThan("createdAt", date)
                .sort("createdAt", Sort.DESCENDING)
                .limit(50)
                .findAll();

        if (messages.size() > 30) {
            listener.showListMessageLocal(messages.subList(0, 30));
        } else {
            listener.showListMessageLocal(messages);
        }

    }

    /**
     * get the newest successfully sent message of a thread created before the given date
     */
    public MessageEntity getTopLessMessage(long threadId, Date date) {
        openRealm();
        // Skips messages flagged isSendError and returns null when no sent message is older than
        // date.
        MessageEntity object = mRealm.where(MessageEntity.class)
                .equalTo("threadId", threadId)
                .equalTo("isSendError", false)
                .lessThan("createdAt", date)
                .sort("createdAt", Sort.DESCENDING)
                .findFirst();
        closeRealm();
        if (object != null) {
            AppLog.log("getTopLessMessage:" + object.toString());
        }
        return object;

    }

    public void getListPhoto(final long threadId, final IChatListener listener) {
        openRealm();
        // The listener is called inside the synchronous transaction with image paths in ascending
        // id order; messages without an imagePath are left out.
        mRealm.executeTransaction(realm -> {
            RealmResults<MessageEntity> entities = realm.where(MessageEntity.class)
                    .equalTo("threadId", threadId)
                    .and()
                    .isNotNull("imagePath")
                    .sort("id", Sort.ASCENDING)
                    .findAll();
            List<String> paths = new ArrayList<>();
            for (MessageEntity entity : entities) {
                paths.add(entity.getImagePath());
            }
            listener.showListPhoto(paths);
            closeRealm();
        });
    }

    /**
     * save a list message to local realm
     *
     * @param messageEntities
     * @param saveLocalListener
     */
    public void saveListMessage(List<MessageEntity> messageEntities, SaveLocalListener saveLocalListener) {
        openRealm();
        mRealm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(@NonNull Realm realm) {
                for (MessageEntity messageEntity : messageEntities) {
                    // Messages whose id is already stored are skipped entirely, so existing rows
                    // are neither updated nor renumbered.
                    MessageEntity savedMessage = realm.where(MessageEntity.class)
                            .equalTo("id", messageEntity.getId())
                            .findFirst();

                    if (savedMessage == null) {
                        // Max is read again for each new message, so a batch inserted in one
                        // transaction gets consecutive idSystem values, e.g. a current max of 9
                        // gives 10, 11, 12.
                        Number number = realm.where(MessageEntity.class).max("idSystem");
                        long idSystem;
                        if (number != null) {
                            idSystem = number.longValue() + 1;
                        } else {
                            idSystem = 0L;
                        }
                        messageEntity.setIdSystem(idSystem);
                        realm.insertOrUpdate(messageEntity);
                    }
                }
                AppLog.log("saveListMessage Success!!");
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                // Only a success callback is registered here; saveLocalDone signals that the batch
                // is committed.
                closeRealm();
                saveLocalListener.saveLocalDone();
            }
        });
    }


    /**
     * save a message to local realm
     *
     * @param messageEntity
     * @param listener
     */
    public void saveNewMessage(MessageEntity messageEntity, IChatListener listener) {
        openRealm();
        mRealm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(@NonNull Realm realm) {
                // The candidate idSystem is computed up front but only used when a new row is
                // inserted.
                Number number = realm.where(MessageEntity.class)
                        .max("idSystem");
                long idSystem;
                if (number != null) {
                    idSystem = number.longValue() + 1;
                } else {
                    idSystem = 0L;
                }
                // An id of -1 skips the lookup by id and always inserts a new row.
                if (messageEntity.getId() == -1) {
                    messageEntity.setIdSystem(idSystem);
                    realm.insertOrUpdate(messageEntity);
                } else {
                    MessageEntity mess = realm.where(MessageEntity.class)
                            .equalTo("id", messageEntity.getId())
                            .findFirst();
                    if (mess == null) {
                        messageEntity.setIdSystem(idSystem);
                        realm.insertOrUpdate(messageEntity);
                    } else {
                        // For an existing message nothing is written, but the passed object takes
                        // the stored idSystem so the success callback reports it, e.g. a stored
                        // row with idSystem 12 yields 12.
                        messageEntity.setIdSystem(mess.getIdSystem());
                    }
                }
                AppLog.log("saveNewMessage Success!!");
            }
        }, () -> {
            closeRealm();
            // listener may be null, in which case the save happens without notification.
            if (listener != null) {
                listener.saveMessageSuccess(messageEntity.getIdSystem());
            }
        }, error -> {
            closeRealm();
            AppLog.log("Error Save Message", error.getMessage());
        });
    }


    /**
     * delete a message
     *
     * @param idSystem
     */
    public void removeMessage(final long idSystem) {
        openRealm();
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(@NonNull Realm realm) {
                // Deletes by the local idSystem, not by the server id.
                MessageEntity message = realm.where(MessageEntity.class)
                        .equalTo("idSystem", idSystem)
                        .findFirst();
                if (message != null) {
                    message.deleteFromRealm();
                } else {
                    AppLog.log("removeMessage", idSystem + " Not exits local db.");
                }
            }
        });
    }

    /**
     * delete the first message found in a thread
     *
     * @param threadId
     */
    public void removeMessageInThread(final long threadId) {
        openRealm();
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(@NonNull Realm realm) {
                // Only the first matching message is deleted, not every message in the thread.
                MessageEntity message = realm.where(MessageEntity.class)
                        .equalTo("threadId", threadId)
                        .findFirst();
                if (message != null) {
                    message.deleteFromRealm();
                } else {
                    AppLog.log("removeMessageInThread", threadId + " Not exits local db.");
                }
            }
        });
    }

    /**
     * close and delete the local database
     */
    public void removeAllDb(Context context) {
        // Initialises Realm with the context before openRealm so getDefaultInstance can be called.
        Realm.init(context);
        openRealm();
        if (mRealm != null && mRealm.getConfiguration() != null) {
            // The cached instance is closed before deleteRealm, which refuses to delete files
            // while an instance on that configuration is open; the next openRealm then opens a
            // new, empty database.
            mRealm.close();
            Realm.deleteRealm(mRealm.getConfiguration());
        }
    }

    /**
     * Save 500 messages to test
     */
    public void testSaveNewMessage() {
        openRealm();
        mRealm.executeTransactionAsync(realm -> {
            // One unmanaged object is reused for all 500 rows; each pass stamps it with a new
            // idSystem and numbered text, writes it, then resets both fields.
            MessageEntity messageEntity = new MessageEntity();
            messageEntity.setThreadId(681);
            messageEntity.setMessage("Message number: ");
            messageEntity.setCreatedAt(DateTimeUtils.getTimeCurrent());
            messageEntity.setId(-1);
            messageEntity.setUserId(UserManager.getInstance().getUserEntity().getId());
            messageEntity.setCreatedAt(DateTimeUtils.getTimeCurrent());
            messageEntity.setSendError(true);
            messageEntity.setSender(UserManager.getInstance().getUserEntity());
            for (int i = 0; i < 500; i++) {
                Number number = realm.where(MessageEntity.class).max("idSystem");
                long idSystem;
                if (number != null) {
                    idSystem = number.longValue() + 1;
                } else {
                    idSystem = 0L;
                }
                if (messageEntity.getId() == -1) {
                    // Appends the number to the base text, e.g. idSystem 7 gives "Message number:
                    // 7"; the reset after the write keeps numbers from piling up across passes.
                    messageEntity.setMessage(messageEntity.getMessage() + idSystem);
                    messageEntity.setIdSystem(idSystem);
                    realm.insertOrUpdate(messageEntity);
                }
                messageEntity.setIdSystem(-1);
                messageEntity.setMessage("Message number: ");
            }
        }, () -> AppLog.log("testSaveNewMessage Success!!"),
                error -> AppLog.log("Error testSaveNewMessage", error.getMessage()));
    }


    public void deleteMessage() {
        openRealm();
        // Trimming runs only when at least 200000 messages are stored and removes count minus
        // 100000 rows, e.g. 250000 stored deletes 150000 and leaves 100000; below the threshold
        // the computed limit is only logged.
        long count = mRealm.where(MessageEntity.class).count();
        AppLog.log("deleteMessage : Number Count", count + "");
        int limit = (int) (count - 100000);
        AppLog.log("deleteMessage : Number Delete", limit + "");
        if (count >= 200000) {
            mRealm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(@NonNull Realm realm) {
                    // Ascending idSystem order makes the limit select the lowest locally numbered
                    // rows.
                    RealmResults<MessageEntity> messages = realm
                            .where(MessageEntity.class)
                            .sort("idSystem", Sort.ASCENDING)
                            .limit(limit).findAll();
                    AppLog.log("deleteMessage : Number Message", messages.size() + "");
                    messages.deleteAllFromRealm();
                }
            });
        }
    }
}
