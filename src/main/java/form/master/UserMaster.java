package form.master;

import entity.User;

import panel.UserPanel;

public class UserMaster extends BaseMaster {

    public UserMaster() {
        super(User.class, new UserPanel(), "userCode", "User ID", "lastName", "Last Name", "firstName", "First Name");
    }
}
