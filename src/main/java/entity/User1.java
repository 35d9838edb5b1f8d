package entity;

/**
 * Named only by common.LoginInfo's unused user1 field; not mapped.
 */
public class User1 {
}
