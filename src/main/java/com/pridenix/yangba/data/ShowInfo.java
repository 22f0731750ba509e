package com.pridenix.yangba.data;

/**
 * A live tile of the home lists: the same program the server answers search and follow lists with.
 */
public class ShowInfo extends ProgramVo {
}
