/*
 * Declares reads and writes for staff_announcement rows; the lookups by content_id return rows
 * sorted by phonetic in ascending order.
 */
package jp.co.calsazo.eventos.db.event.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import jp.co.calsazo.eventos.db.event.entity.StaffAnnouncementEntity;

@Dao
public interface StaffAnnouncementDao {

  @Query("SELECT * FROM staff_announcement WHERE content_id=:content_id order by phonetic asc")
  List<StaffAnnouncementEntity> getByContentId(int content_id);

  /**
   * Returns a single entity, so when several rows share both ids only the first in phonetic order
   * comes back, and null comes back when none match.
   */
  @Query("SELECT * FROM staff_announcement WHERE content_id=:content_id and staff_announcement_id=:detail_id order by phonetic asc")
  StaffAnnouncementEntity getByDetailId(int content_id, int detail_id);

  @Query("SELECT * FROM staff_announcement")
  List<StaffAnnouncementEntity> getAll();

  /**
   * Conflicting rows are replaced instead of rejected.
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void insert(StaffAnnouncementEntity... staffAnnouncement);

  @Delete
  void delete(StaffAnnouncementEntity staffAnnouncement);

  @Query("DELETE FROM staff_announcement")
  void deleteAll();
}
