/*
 * Represents a tag known only by its name, which defaults to the empty string. Two tags are equal
 * exactly when their names are equal, and the hash is taken from the name alone, so tags can be
 * de-duplicated in sets or maps.
 */
package tokyo.eventos.livemap.entity.venue;

import tokyo.eventos.livemap.entity.EMEntity;

/**
 * タグエンティティ
 */
public class EMVenueTagEntity extends EMEntity {
  //Property ========================================
  private String name = "";

  //Accessor ========================================
  /**
   * 名前を取得
   *
   * @return 名前
   */
  public String getName() {
    return name;
  }

  /**
   * 名前を設定
   *
   * @param name 名前
   */
  public void setName(String name) {
    // Accepts null; equals and hashCode both handle a null name.
    this.name = name;
  }

  /**
   * 比較 (同じ名前のタグは同じタグ)
   *
   * @param obj Object
   * @return boolean
   */
  @Override
  public boolean equals(Object obj) {
    if (obj == this) return true;
    if (!(obj instanceof EMVenueTagEntity)) return false;

    String otherName = ((EMVenueTagEntity) obj).getName();
    // Two null names are equal, while a null name never equals a non-null one, even the empty
    // string.
    return name == null ? otherName == null : name.equals(otherName);
  }

  @Override
  public int hashCode() {
    // A null name hashes to 0, matching the rule in equals that null names are equal.
    return name == null ? 0 : name.hashCode();
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("***** log EMVenueTagEntity *****").append("\n");
    sb.append("name = '").append(name).append("'\n");
    sb.append("+++++ end EMVenueTagEntity +++++");
    return sb.toString();
  }
}
