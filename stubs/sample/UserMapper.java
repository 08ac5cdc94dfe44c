// Sample mapper interface for the stand-in host (stubs/): its statements are in UserMapper.xml.
package com.example.mapper;

import java.util.List;

public interface UserMapper {

    User findById(int id, String name);

    int insert(User user);

    // no statement in UserMapper.xml: no marker
    List<User> findAll();
}
