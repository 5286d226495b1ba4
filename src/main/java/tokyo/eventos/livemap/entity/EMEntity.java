/*
 * Common base for the entities, whose only role is to make each subclass Serializable.
 */
package tokyo.eventos.livemap.entity;

import java.io.Serializable;

public class EMEntity implements Serializable {
}
