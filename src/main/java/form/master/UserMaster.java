package form.master;

import entity.User;

import panel.UserPanel;

public class UserMaster extends BaseMaster {

    public UserMaster() {
        super(User.class, new UserPanel(), "userCode", "User ID", "lastName", "Last Name", "firstName", "First Name");
    }

    // a password typed into the panel is stored hashed; one left as it was is the stored hash already
    @Override
    protected void customSave() {
        User user = fetchEntityFromList();
        if (entityManager.createQuery("SELECT u FROM User u WHERE u.userCode = :code AND u.password = :password")
                .setParameter("code", user.getUserCode()).setParameter("password", user.getPassword()).getResultList().isEmpty()) {
            // Replaced on the entity itself, so saving again unchanged finds the stored hash and
            // leaves it as is.
            user.setPassword(User.hashPassword(user.getPassword()));
        }
    }
}
