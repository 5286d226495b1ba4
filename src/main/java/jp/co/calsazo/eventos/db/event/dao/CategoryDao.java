/*
 * Declares queries over categories and their links to booths through category_ref, which pairs a
 * category_id with a detail_id and a content_id. Besides plain inserts, deletes and lookups,
 * several queries join booth_contents and keep only booths whose visible window contains a given
 * time. Those queries then either list categories or count booths per category or in total, in
 * some cases narrowed to one division through division_ref.
 */
package jp.co.calsazo.eventos.db.event.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import jp.co.calsazo.eventos.db.event.entity.CategoryEntity;
import jp.co.calsazo.eventos.db.event.entity.CategoryRefEntity;
import jp.co.calsazo.eventos.db.event.entity.CountEntity;
import jp.co.calsazo.eventos.model.event.TagCountModel;

@Dao
public interface CategoryDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(CategoryEntity... entity);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertRef(CategoryRefEntity... entity);

    @Delete
    void delete(CategoryEntity entity);

    @Query("DELETE FROM category")
    void deleteAll();
    @Query("DELETE FROM category_ref")
    void deleteAllRef();

    @Query("SELECT * FROM category")
    List<CategoryEntity> getAll();

    @Query("SELECT * FROM category WHERE category_id=:category_id")
    CategoryEntity getByCategoryId(int category_id);

    /**
     * Returns the categories linked to one detail within one content, matching both ids on
     * category_ref.
     */
    @Query("SELECT category.* FROM category INNER JOIN category_ref ON category.category_id = category_ref.category_id WHERE category_ref.detail_id = :detailId and category_ref.content_id = :contentId ")
    List<CategoryEntity> getCategoryById(int detailId,int contentId);
    /**
     * A category is listed only if at least one linked booth sits on the given live map as a spot
     * of type 'Booth' and is visible at now, with both bounds inclusive. For example, with start
     * 100 and end 200, now 200 qualifies and now 201 does not. EXISTS keeps each category to a
     * single row however many booths match.
     */
    @Query("SELECT category.* FROM category WHERE exists (" +
            "    SELECT 1 FROM category_ref" +
            "    INNER JOIN booth_contents" +
            "        ON category_ref.detail_id = booth_contents.booth_id" +
            "        AND category_ref.content_id = booth_contents.content_id" +
            "   INNER JOIN live_map_spot" +
            "        ON live_map_spot.connection_id = booth_contents.booth_id" +
            "    WHERE" +
            "        category.category_id = category_ref.category_id" +
            "        AND live_map_spot.content_id = :live_map_content_id" +
            "        AND live_map_spot.type = 'Booth'" +
            "        AND live_map_spot.connection_id IS NOT NULL" +
            "        AND booth_contents.visible_start_date <= :now" +
            "        AND booth_contents.visible_end_date >= :now" +
            "    LIMIT 1 )" +
            " ORDER BY category.priority ASC ")
    List<CategoryEntity> getCategoryByLiveMap(int live_map_content_id,long now);

    /**
     * Counts visible booths per requested category within one content and division, ordered by
     * category priority. Although the joins are LEFT, the WHERE conditions on cr, bc and dr drop
     * rows without a match. A category with no qualifying booth is therefore absent from the
     * result rather than listed with 0.
     */
    @Query("SELECT c.category_id id,c.name name, COUNT(bc.booth_id) num FROM category c" +
            " LEFT JOIN category_ref cr" +
            "     ON cr.category_id = c.category_id" +
            " LEFT JOIN booth_contents bc" +
            "     ON bc.booth_id = cr.detail_id AND cr.content_id = bc.content_id" +
            " LEFT JOIN division_ref dr" +
            "     ON dr.content_id=bc.content_id AND dr.detail_id = bc.booth_id" +
            " WHERE cr.category_id IN (:category_ids) "
            + " AND dr.division_id=:division_id  "
            + " AND bc.content_id=:content_id  "
            + " AND bc.visible_start_date <=:now  "
            + " AND bc.visible_end_date >=:now"
            + " GROUP BY id ORDER BY c.priority asc")
    List<CountEntity> getCountByIds(int division_id, int content_id, int[] category_ids, long now);
    /**
     * Same per-category count without the division filter; the columns are aliased id, name and
     * num for mapping into CountEntity.
     */
    @Query("SELECT c.category_id id,c.name name, COUNT(bc.booth_id) num FROM category c" +
            " LEFT JOIN category_ref cr" +
            "     ON cr.category_id = c.category_id" +
            " LEFT JOIN booth_contents bc" +
            "     ON bc.booth_id = cr.detail_id AND cr.content_id = bc.content_id" +
            " WHERE cr.category_id IN (:category_ids)  "
    + " AND bc.content_id=:content_id  "
    + " AND bc.visible_start_date <=:now  "
    + " AND bc.visible_end_date >=:now"
    + " GROUP BY id ORDER BY c.priority asc")
    List<CountEntity> getCountByIds(int content_id, int[] category_ids, long now);

    /**
     * Counts every booth of the content that is visible at now and belongs to the division. id and
     * name are fixed to null, and the total is aliased count rather than num, to match
     * TagCountModel instead of CountEntity.
     */
    @Query("SELECT null id, null name, count(*) count FROM booth_contents bc" +
            " LEFT JOIN division_ref dr" +
            "     ON dr.content_id=bc.content_id AND dr.detail_id = bc.booth_id" +
            " WHERE bc.content_id=:content_id "
            + " AND dr.division_id=:division_id  "
            + " AND bc.visible_start_date <=:now  "
            + " AND bc.visible_end_date >=:now ")
    TagCountModel getAllCountByIds(int division_id, int content_id, long now);
    /**
     * Overload that counts all visible booths of the content regardless of division.
     */
    @Query("SELECT null id, null name, count(*) count FROM booth_contents bc" +
            " WHERE bc.content_id=:content_id  "
            + " AND bc.visible_start_date <=:now  "
            + " AND bc.visible_end_date >=:now ")
    TagCountModel getAllCountByIds(int content_id, long now);


}
