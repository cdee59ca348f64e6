insert into topic (cid, name, pic, icon, seq, phome_show, status) values
('t1', 'Cartoons', 'topic/t1.jpg', 'topic/t1_icon.png', 2, 1, 1),
('t2', 'Songs', 'topic/t2.jpg', null, 1, 1, 1),
('t3', 'Science', 'topic/t3.jpg', 'topic/t3_icon.png', 3, 0, 1),
('t4', 'Retired', 'topic/t4.jpg', null, 0, 1, 0);

insert into upload_video (wid, uid, app, title, url, status, create_time) values
('sv_1', 'u1', 'kids', 'Drawing', 'video/sv_1.mp4', 1, 1700000001),
('sv_2', 'u1', 'kids', 'Singing', 'video/sv_2.mp4', 0, 1700000002),
('uv_3', 'u1', 'kids', 'Dancing', 'video/uv_3.mp4', 1, 1700000003),
('uv_4', 'u1', 'kids', 'Deleted', 'video/uv_4.mp4', 9, 1700000004),
('uv_5', 'u1', 'adult', 'Cooking', 'video/uv_5.mp4', 1, 1700000005);
